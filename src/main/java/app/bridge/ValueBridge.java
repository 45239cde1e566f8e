/*
 * Returns the auth handler's status LiveData for the given id, adding no logic of its own.
 */
package app.bridge;

import androidx.lifecycle.LiveData;

import repository.api.ExternalAuthHandler;

public class ValueBridge {
    private final ExternalAuthHandler navigator;

    public ValueBridge(ExternalAuthHandler navigator) {
        this.navigator = navigator;
    }

    public LiveData observeValue(String id) {
        return navigator.observeStatus(id);
    }
}
