package app.facade;

import io.reactivex.rxjava3.core.Completable;

import repository.api.UserRepository;

/**
 * Passes the given item key on to the repository
 */
public class ItemLoader {

    private final UserRepository service;

    public ItemLoader(UserRepository service) {
        this.service = service;
    }

    /**
     * The key is forwarded unchanged to removeItem.
     */
    public Completable loadByKey(String s) {
        return service.removeItem(s);
    }
}
