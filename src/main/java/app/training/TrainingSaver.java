/*
 * Forwards a UserTraining to the repository's saveTraining and returns its Completable as is,
 * adding no checks or threading here.
 */
package app.training;

import io.reactivex.rxjava3.core.Completable;

import org.brimeria.core.domain.model.userPlan.UserTraining;

import repository.api.UserRepository;

public class TrainingSaver {
    private final UserRepository service;

    public TrainingSaver(UserRepository service) {
        this.service = service;
    }

    public Completable saveTraining(UserTraining userTraining) {
        return service.saveTraining(userTraining);
    }
}
