package app.workout.usecase;

import io.reactivex.rxjava3.core.o_2;

import repository.api.WorkoutRepository;

public class SyncRunsUseCase {

    private final WorkoutRepository repository;

    public SyncRunsUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    /**
     * Passes the filter and forceSync flag to the repository unchanged.
     */
    public o_2 sync(String filter, boolean forceSync) {
        return repository.exportWorkout(filter, forceSync);
    }
}
