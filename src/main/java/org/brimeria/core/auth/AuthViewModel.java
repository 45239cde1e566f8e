/*
 * Exposes the repository's sign-in state as LiveData; loadAuthState must be called before
 * getAuthState, which returns null until then, and each call replaces the stored LiveData.
 */
package org.brimeria.core.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import repository.AuthRepository;

public class AuthViewModel extends ViewModel {
    private final AuthRepository authRepository;
    private LiveData authState;

    public AuthViewModel(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    public void loadAuthState() {
        authState = authRepository.getAuthState();
    }

    public LiveData getAuthState() {
        return authState;
    }
}
