/*
 * Returns the LiveData from WorkoutRepository.observeWorkout for a given page size, and passes the
 * caller's Executor through so the repository decides where that work runs.
 */
package app.workout.usecase;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

import repository.api.WorkoutRepository;

public class ObserveWorkoutsPageUseCase {

    private final WorkoutRepository repository;

    public ObserveWorkoutsPageUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public LiveData observe(int pageSize, Executor executor) {
        return repository.observeWorkout(pageSize, executor);
    }
}
