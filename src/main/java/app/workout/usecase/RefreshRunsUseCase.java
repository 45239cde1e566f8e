/*
 * Forwards filter and forceRefresh to WorkoutRepository.fetchRecent and returns its Maybe, which
 * completes with at most one value.
 */
package app.workout.usecase;

import repository.api.WorkoutRepository;

public class RefreshRunsUseCase {

    private final WorkoutRepository repository;

    public RefreshRunsUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public io.reactivex.rxjava3.core.Maybe refresh(String filter, boolean forceRefresh) {
        return repository.fetchRecent(filter, forceRefresh);
    }
}
