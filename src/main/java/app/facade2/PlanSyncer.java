/*
 * Holds a PlanRepository; syncPlan passes the plan, its trainings and the target file Uri to the
 * repository's exportCsv and hands back that Single. Nothing is validated or transformed on the
 * way.
 */
package app.facade2;

import android.net.Uri;

import io.reactivex.rxjava3.core.Single;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;

import repository.api.PlanRepository;

public class PlanSyncer {
    private final PlanRepository repository;

    public PlanSyncer(PlanRepository repository) {
        this.repository = repository;
    }

    public Single syncPlan(Plan plan, Trainings trainings, Uri csvFile) {
        return repository.exportCsv(plan, trainings, csvFile);
    }

}
