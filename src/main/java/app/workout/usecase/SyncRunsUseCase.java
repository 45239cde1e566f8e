/*
 * Forwards a filter and a force flag to WorkoutRepository.exportWorkout and returns its
 * Observable, which can emit several items over time.
 */
package app.workout.usecase;

import io.reactivex.rxjava3.core.Observable;

import repository.api.WorkoutRepository;

public class SyncRunsUseCase {

    private final WorkoutRepository repository;

    public SyncRunsUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public Observable sync(String filter, boolean forceSync) {
        return repository.exportWorkout(filter, forceSync);
    }
}
