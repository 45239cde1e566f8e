/*
 * Holds a PlanRepository and forwards importPlan's plan, trainings and file Uri to the
 * repository's exportPdf, returning that Single untouched. The Uri is neither opened nor checked
 * here.
 */
package app.facade2;

import android.net.Uri;

import io.reactivex.rxjava3.core.Single;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;

import repository.api.PlanRepository;

public class PlanImporter {
    private final PlanRepository repository;

    public PlanImporter(PlanRepository repository) {
        this.repository = repository;
    }

    public Single importPlan(Plan plan, Trainings trainings, Uri csvFile) {
        return repository.exportPdf(plan, trainings, csvFile);
    }
}
