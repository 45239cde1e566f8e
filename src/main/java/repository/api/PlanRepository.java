package repository.api;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.v_2;

import java.util.concurrent.Executor;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.planReview.PlanReview;

public interface PlanRepository {

	LiveData observePlans();

	LiveData observeActivePlan();

	/**
	 * Single plans are looked up by string id.
	 */
	LiveData observePlan(String id);

	LiveData observeSummary(String id);

	LiveData observeReview(PlanReview plan);

	LiveData observeAll(Executor executor);

	/**
	 * Paged and name lookups also take an executor from the caller.
	 */
	LiveData observeByPage(int page,
			Executor executor);

	LiveData observeByName(String name,
			Executor executor);

	v_2 importPlan(String id);

	v_2 deletePlan(String id);

	/**
	 * Exports take the plan and its trainings together, plus the target file Uri.
	 */
	v_2 exportCsv(Plan plan,
			Trainings trainings, Uri file);

	v_2 exportPdf(Plan plan,
			Trainings trainings, Uri file);
}
