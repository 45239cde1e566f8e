/*
 * Returns the repository's fetchUser Observable unchanged, with no mapping, filtering or
 * subscription here.
 */
package app.training;

import io.reactivex.rxjava3.core.Observable;

import repository.api.UserRepository;

public class TrainingLister {
    private final UserRepository service;

    public TrainingLister(UserRepository service) {
        this.service = service;
    }

    public Observable loadTrainings() {
        return service.fetchUser();
    }
}
