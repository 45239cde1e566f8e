/*
 * Hands a UserShoes object, a picture Uri and a local flag to the repository's saveUser call and
 * returns its Completable unchanged, with nothing validated here.
 */
package app.facade;

import android.net.Uri;

import io.reactivex.rxjava3.core.Completable;

import org.brimeria.core.domain.model.user.UserShoes;

import repository.api.UserRepository;

/**
 * Saves the user together with a picture through the repository.
 */
public class ProfilePictureUpdater {
    private final UserRepository service;

    public ProfilePictureUpdater(UserRepository service) {
        this.service = service;
    }

    public Completable updateProfileImage(UserShoes user, Uri uri, boolean local) {
        return service.saveUser(user, uri, local);
    }
}
