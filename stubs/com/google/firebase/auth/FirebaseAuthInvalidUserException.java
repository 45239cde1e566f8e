// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Auth, not served here): the user account is disabled, deleted or unknown.
// Extends the served FirebaseAuthException (firebase-auth-interop).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
