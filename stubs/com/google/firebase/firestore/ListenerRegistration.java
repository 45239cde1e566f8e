// Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore, not served here).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the snapshot listener. */
    void remove();
}
