/*
 * Contract for plans: reads are LiveData observers, by id, page, name or all of them, with some
 * running on a caller-given Executor, while import, delete and CSV or PDF export of a plan and its
 * trainings to a file Uri return Rx Single results.
 */
package repository.api;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Executor;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.planReview.PlanReview;

public interface PlanRepository {

	LiveData observePlans();

	LiveData observeActivePlan();

	LiveData observePlan(String id);

	LiveData observeSummary(String id);

	LiveData observeReview(PlanReview plan);

	LiveData observeAll(Executor executor);

	LiveData observeByPage(int page,
			Executor executor);

	LiveData observeByName(String name,
			Executor executor);

	Single importPlan(String id);

	Single deletePlan(String id);

	Single exportCsv(Plan plan,
			Trainings trainings, Uri file);

	Single exportPdf(Plan plan,
			Trainings trainings, Uri file);
}
