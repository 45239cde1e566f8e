package app.repository;

import com.google.firebase.auth.o_2;

/**
 * Asks the auth instance on every call and keeps no cached id.
 */
class AuthUserIdProvider {
    private final o_2 auth;

    AuthUserIdProvider(o_2 auth) {
        this.auth = auth;
    }

    public String getUserId() {
        return auth.H1();
    }
}
