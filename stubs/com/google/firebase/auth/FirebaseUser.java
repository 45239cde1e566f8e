// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served here): a local account of the
// FirebaseAuth stand-in. Profile changes apply at once; there is no password check, so a password change only has
// to be long enough (6 characters, as the service asks).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps changes in memory and returns tasks already complete, unlike Firebase Auth, where these
 * calls reach the server and finish later.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private String email;
    String displayName;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (this) {
            if (request.displayNameSet) {
                displayName = request.getDisplayName();
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String newEmail) {
        if (newEmail == null || !newEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted."));
        }
        if (auth.emailTaken(newEmail, this)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        String old;
        synchronized (this) {
            old = email;
            email = newEmail;
        }
        auth.emailChanged(this, old);
        return Tasks.forResult(null);
    }

    /**
     * Only checks length; no password is stored, unlike Firebase Auth.
     */
    public Task<Void> updatePassword(String password) {
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        return Tasks.forResult(null);
    }
}
