package app.training;

import io.reactivex.rxjava3.core.a_2;

import repository.api.UserRepository;

/**
 * Passes the id straight to the repository with no checks.
 */
public class TrainingDeleter {
    private final UserRepository service;

    public TrainingDeleter(UserRepository service) {
        this.service = service;
    }

    public a_2 deleteTraining(String trainingId) {
        return service.deleteAccount(trainingId);
    }
}
