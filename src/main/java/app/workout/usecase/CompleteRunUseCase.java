/*
 * complete forwards the id to WorkoutRepository.deleteNotes and returns that Completable; it does
 * nothing else for the run.
 */
package app.workout.usecase;

import repository.api.WorkoutRepository;

public class CompleteRunUseCase {

    private final WorkoutRepository repository;

    public CompleteRunUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public io.reactivex.rxjava3.core.Completable complete(String id) {
        return repository.deleteNotes(id);
    }
}
