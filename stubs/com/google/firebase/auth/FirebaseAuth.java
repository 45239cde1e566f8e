// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served here). A plain stand-in for the
// sign-in service: it keeps local accounts in memory for the life of the process and one of them as the current
// user; there is no password check of its own. signInLocalAccount is how the FirebaseUI sign-in stand-in signs an
// account in. Auth-state listeners are called on the main thread, once when added and after each sign-in/sign-out.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    /** Called when a user signs in or out. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accountsByEmail = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The signed-in user's id, or null. */
    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        post(() -> {
            boolean stillAdded;
            synchronized (this) {
                stillAdded = listeners.contains(listener);
            }
            if (stillAdded) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        notifyListeners();
    }

    /**
     * Signs the local account with this email in (creating it on first use, with a uid derived from the email) and
     * makes it the current user. The display name is set when given. For the sign-in UI stand-in.
     */
    public FirebaseUser signInLocalAccount(String email, String displayName) {
        FirebaseUser user;
        synchronized (this) {
            user = accountsByEmail.get(email);
            if (user == null) {
                String uid = UUID.nameUUIDFromBytes(("local:" + email).getBytes(StandardCharsets.UTF_8))
                        .toString().replace("-", "").substring(0, 28);
                user = new FirebaseUser(this, uid, email);
                accountsByEmail.put(email, user);
            }
            if (displayName != null) {
                user.displayName = displayName;
            }
            currentUser = user;
        }
        notifyListeners();
        return user;
    }

    // ---------------------------------------------------------------- used by FirebaseUser

    synchronized boolean emailTaken(String email, FirebaseUser by) {
        FirebaseUser other = accountsByEmail.get(email);
        return other != null && other != by;
    }

    synchronized void emailChanged(FirebaseUser user, String oldEmail) {
        if (oldEmail != null) {
            accountsByEmail.remove(oldEmail);
        }
        accountsByEmail.put(user.getEmail(), user);
    }

    private void notifyListeners() {
        List<AuthStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (AuthStateListener l : copy) {
            post(() -> l.onAuthStateChanged(this));
        }
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
