package app.training;

import io.reactivex.rxjava3.core.o_2;

import repository.api.UserRepository;

/**
 * Returns the repository stream as is, without filtering.
 */
public class TrainingLister {
    private final UserRepository service;

    public TrainingLister(UserRepository service) {
        this.service = service;
    }

    public o_2 loadTrainings() {
        return service.fetchUser();
    }
}
