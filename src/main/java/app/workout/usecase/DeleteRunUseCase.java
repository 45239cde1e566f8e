/*
 * Deletes a workout by id through WorkoutRepository.deleteWorkoutById and returns the Completable
 * that signals completion or failure.
 */
package app.workout.usecase;

import repository.api.WorkoutRepository;

public class DeleteRunUseCase {

    private final WorkoutRepository repository;

    public DeleteRunUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public io.reactivex.rxjava3.core.Completable delete(String id) {
        return repository.deleteWorkoutById(id);
    }
}
