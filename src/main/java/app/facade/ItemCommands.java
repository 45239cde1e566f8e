/*
 * Forwards five commands to a UserRepository, each method calling one repository method with its
 * arguments unchanged and returning that Completable as is, with no checks, state or threading
 * added here.
 */
package app.facade;

import android.net.Uri;

import io.reactivex.rxjava3.core.Completable;

import repository.api.UserRepository;

/**
 * Passes item commands on to the repository
 */
public class ItemCommands {
    private final UserRepository service;

    public ItemCommands(UserRepository service) {
        this.service = service;
    }

    public Completable deleteItem(String id) {
        return service.deleteWorkout(id);
    }

    public Completable setFlag(String flag, boolean value) {
        return service.setPublic(flag, value);
    }

    /**
     * The key and value go to changePassword in the same order they are received.
     */
    public Completable linkItems(String key, String value) {
        return service.changePassword(key, value);
    }

    public Completable setEnabled(String key, boolean value) {
        return service.setNotified(key, value);
    }

    public Completable setImage(String id, Uri uri) {
        return service.uploadPhoto(id, uri);
    }
}
