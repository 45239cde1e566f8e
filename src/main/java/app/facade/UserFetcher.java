/*
 * Observes a profile by passing the email straight to the repository's fetchProfile call and
 * returning its Observable untouched.
 */
package app.facade;

import io.reactivex.rxjava3.core.Observable;

import repository.api.UserRepository;

/**
 * Observes a user's profile
 */
public class UserFetcher {
    private final UserRepository service;

    public UserFetcher(UserRepository service) {
        this.service = service;
    }

    public Observable fetchUser(String email) {
        return service.fetchProfile(email);
    }
}
