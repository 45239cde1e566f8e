/*
 * Returns the Observable from the repository's fetchSettings call as is, holding no state beyond
 * the repository reference.
 */
package app.facade;

import io.reactivex.rxjava3.core.Observable;

import repository.api.UserRepository;

/**
 * Watches all items
 */
public class ItemWatcher {

    private final UserRepository service;

    public ItemWatcher(UserRepository service) {
        this.service = service;
    }

    public Observable watchAll() {
        return service.fetchSettings();
    }
}
