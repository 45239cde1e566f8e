/*
 * Passes the id straight to the repository's deleteAccount and returns its Completable, adding no
 * logic of its own.
 */
package app.training;

import io.reactivex.rxjava3.core.Completable;

import repository.api.UserRepository;

public class TrainingDeleter {
    private final UserRepository service;

    public TrainingDeleter(UserRepository service) {
        this.service = service;
    }

    public Completable deleteTraining(String trainingId) {
        return service.deleteAccount(trainingId);
    }
}
