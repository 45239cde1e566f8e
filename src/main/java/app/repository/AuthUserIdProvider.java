package app.repository;

import com.google.firebase.auth.FirebaseUser;

/**
 * Asks the auth instance on every call and keeps no cached id.
 */
class AuthUserIdProvider {
    private final FirebaseUser auth;

    AuthUserIdProvider(FirebaseUser auth) {
        this.auth = auth;
    }

    public String getUserId() {
        return auth.getEmail();
    }
}
