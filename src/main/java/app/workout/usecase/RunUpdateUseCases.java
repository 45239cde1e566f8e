/*
 * Groups six edits to one run, each forwarding an id and one value straight to a WorkoutRepository
 * call and returning its Completable unchanged; go by the repository call each method makes.
 */
package app.workout.usecase;

import repository.api.WorkoutRepository;

public class RunUpdateUseCases {

    private final WorkoutRepository repository;

    public RunUpdateUseCases(WorkoutRepository repository) {
        this.repository = repository;
    }

    /**
     * Passes status to setRating as the rating.
     */
    public io.reactivex.rxjava3.core.Completable removeShoe(String id, int status) {
        return repository.setRating(id, status);
    }

    /**
     * Passes name to renameWorkout.
     */
    public io.reactivex.rxjava3.core.Completable setMainShoe(String id, String name) {
        return repository.renameWorkout(id, name);
    }

    public io.reactivex.rxjava3.core.Completable changeShoes(String id, String note) {
        return repository.changeShoes(id, note);
    }

    /**
     * Passes distance to saveLap.
     */
    public io.reactivex.rxjava3.core.Completable saveShoe(String id, int distance) {
        return repository.saveLap(id, distance);
    }

    /**
     * Passes duration to setEffort.
     */
    public io.reactivex.rxjava3.core.Completable activateShoe(String id, int duration) {
        return repository.setEffort(id, duration);
    }

    /**
     * Passes rating to deleteLap.
     */
    public io.reactivex.rxjava3.core.Completable updateShoe(String id, int rating) {
        return repository.deleteLap(id, rating);
    }
}
