/*
 * Thin wrapper that hands out the repository's observePlans stream, so callers can watch plan data
 * without holding the PlanRepository themselves.
 */
package app.facade2;

import androidx.lifecycle.LiveData;

import repository.api.PlanRepository;

public class AllItemsProvider {
    private final PlanRepository repository;

    public AllItemsProvider(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData observeAll() {
        return repository.observePlans();
    }
}
