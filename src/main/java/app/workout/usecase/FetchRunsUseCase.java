/*
 * Forwards filter and forceRefresh to WorkoutRepository.fetchWorkouts and returns its Maybe, which
 * yields one value, completes empty, or fails.
 */
package app.workout.usecase;

import repository.api.WorkoutRepository;

public class FetchRunsUseCase {

    private final WorkoutRepository repository;

    public FetchRunsUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public io.reactivex.rxjava3.core.Maybe fetch(String filter, boolean forceRefresh) {
        return repository.fetchWorkouts(filter, forceRefresh);
    }
}
