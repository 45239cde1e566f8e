/*
 * Exposes one plan from PlanRepository as LiveData, looked up by id, adding no logic of its own.
 */
package viewmodel.source;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import repository.api.PlanRepository;

public class DetailLiveDataSource {
    private final PlanRepository repository;

    public DetailLiveDataSource(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData observeDetail(@NonNull final String planId) {
        return repository.observePlan(planId);
    }
}
