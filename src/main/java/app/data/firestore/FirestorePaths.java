/*
 * Builds Firestore references for the app's fixed paths: userHistory/{uid}, users/{uid}, the
 * customRuns subcollection under a user, and configs/roles/userRoles/{uid}. Each helper composes
 * the ones above it, so the users path is spelled in one place and the customRuns helpers build on
 * it.
 */
package app.data.firestore;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Locations within the Firestore database.
 */
public abstract class FirestorePaths {
    public static CollectionReference userHistoryCollection(FirebaseFirestore firestore) {
        return firestore.collection("userHistory");
    }

    public static DocumentReference userHistoryDocument(FirebaseFirestore firestore, String uid) {
        // One history document per uid, at userHistory/{uid}.
        return userHistoryCollection(firestore).document(uid);
    }

    public static CollectionReference usersCollection(FirebaseFirestore firestore) {
        return firestore.collection("users");
    }

    public static DocumentReference userDocument(FirebaseFirestore firestore, String uid) {
        return usersCollection(firestore).document(uid);
    }

    public static CollectionReference customRunsCollection(FirebaseFirestore firestore, String uid) {
        return userDocument(firestore, uid).collection("customRuns");
    }

    public static DocumentReference customRunsOwnerDocument(FirebaseFirestore firestore, String uid) {
        return customRunsCollection(firestore, uid).document();
    }

    public static DocumentReference customRunDocument(FirebaseFirestore firestore, String uid, String runId) {
        // Addresses an existing run by its id at users/{uid}/customRuns/{runId}.
        return customRunsCollection(firestore, uid).document(runId);
    }

    /**
     * A user's roles live at configs/roles/userRoles/{uid}.
     */
    public static DocumentReference userRoles(FirebaseFirestore firestore, String uid) {
        return firestore.collection("configs").document("roles").collection("userRoles").document(uid);
    }
}
