/*
 * Wraps a PlanRepository so that observeLatest returns the repository's observeActivePlan LiveData
 * as is, with no caching or transformation.
 */
package app.facade2;

import androidx.lifecycle.LiveData;

import repository.api.PlanRepository;

public class LatestItemProvider {
    private final PlanRepository repository;

    public LatestItemProvider(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData observeLatest() {
        return repository.observeActivePlan();
    }
}
