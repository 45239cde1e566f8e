package app.repository;

import com.google.firebase.auth.FirebaseUser;

/**
 * Asks the auth instance on every call and keeps no cached email.
 */
class AuthEmailProvider {
    private final FirebaseUser auth;

    AuthEmailProvider(FirebaseUser auth) {
        this.auth = auth;
    }

    public String getEmail() {
        return auth.getEmail();
    }
}
