/*
 * Hands the given UserTraining to the repository's updateTraining and returns the resulting
 * Completable, without validation or scheduling of its own.
 */
package app.training;

import io.reactivex.rxjava3.core.Completable;

import org.brimeria.core.domain.model.userPlan.UserTraining;

import repository.api.UserRepository;

public class TrainingUpdater {
    private final UserRepository service;

    public TrainingUpdater(UserRepository service) {
        this.service = service;
    }

    public Completable updateTraining(UserTraining item) {
        return service.updateTraining(item);
    }
}
