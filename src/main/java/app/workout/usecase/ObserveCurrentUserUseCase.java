/*
 * Exposes WorkoutRepository.observeRecent as LiveData; it takes no argument and adds no filtering
 * of its own.
 */
package app.workout.usecase;

import androidx.lifecycle.LiveData;

import repository.api.WorkoutRepository;

public class ObserveCurrentUserUseCase {

    private final WorkoutRepository repository;

    public ObserveCurrentUserUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public LiveData observe() {
        return repository.observeRecent();
    }
}
