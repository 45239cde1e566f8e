/*
 * Wraps a PlanRepository; observeById returns the repository's observeSummary LiveData for the
 * given id, without checking or transforming it.
 */
package app.facade2;

import androidx.lifecycle.LiveData;

import repository.api.PlanRepository;

public class WorkoutByIdProvider {
    private final PlanRepository repository;

    public WorkoutByIdProvider(PlanRepository repository) {
        this.repository = repository;
    }

    public LiveData observeById(String itemId) {
        return repository.observeSummary(itemId);
    }
}
