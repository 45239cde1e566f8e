/*
 * Returns the LiveData that WorkoutRepository.observeNotes gives for one id, so observers are told
 * when that data changes.
 */
package app.workout.usecase;

import androidx.lifecycle.LiveData;

import repository.api.WorkoutRepository;

public class ObserveRunUseCase {

    private final WorkoutRepository repository;

    public ObserveRunUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public LiveData observe(String id) {
        return repository.observeNotes(id);
    }
}
