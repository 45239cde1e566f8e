package app.training;

import io.reactivex.rxjava3.core.a_2;

import org.brimeria.core.domain.model.userPlan.UserTraining;

import repository.api.UserRepository;

/**
 * Delegates to the repository unchanged. The item is not checked or copied here.
 */
public class TrainingUpdater {
    private final UserRepository service;

    public TrainingUpdater(UserRepository service) {
        this.service = service;
    }

    public a_2 updateTraining(UserTraining item) {
        return service.updateTraining(item);
    }
}
