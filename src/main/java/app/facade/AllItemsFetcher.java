/*
 * Wraps a UserRepository and hands callers the Single returned by its fetchWeights call, adding
 * nothing of its own.
 */
package app.facade;

import io.reactivex.rxjava3.core.Single;

import repository.api.UserRepository;

/**
 * Fetches all items
 */
public class AllItemsFetcher {
    private final UserRepository service;

    public AllItemsFetcher(UserRepository service) {
        this.service = service;
    }
    public Single fetchAll() {
        return service.fetchWeights();
    }

}
