package app.storage;

import com.google.firebase.firestore.FirebaseFirestore;

import app.data.firestore.FirestorePaths;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Objects;

/**
 * Deletes a Firestore document and reports back to caller
 */
public class DocumentDeleter {

    private final FirebaseFirestore firestore;
    private final String userId;
    private final String planId;

    public DocumentDeleter(final FirebaseFirestore firestore,
                           final String userId,
                           final String planId) {
        // All arguments must be non-null. planId selects the document to delete.
        Objects.requireNonNull(firestore);
        Objects.requireNonNull(userId);
        Objects.requireNonNull(planId);
        this.firestore = firestore;
        this.userId = userId;
        this.planId = planId;
    }

    /**
     * Let RxJava know that the action has finished
     */
    private static void signalComplete(
            final CompletableEmitter completable,
            final Void aVoid) {
        completable.onComplete();
    }

    private void deleteDocument(final CompletableEmitter completable) {
        // The Completable ends only when Firestore reports the delete as succeeded or failed.
        FirestorePaths
                .customRunDocument(firestore, userId, planId)
                .delete()
                .addOnSuccessListener(aVoid -> signalComplete(completable, aVoid))
                .addOnFailureListener(completable::onError);
    }

    /**
     * @return completable that completes when the deletion succeeded or fails with its error
     */
    public Completable delete() {
        // The delete starts on subscription and runs again for each subscriber.
        return Completable.create(this::deleteDocument);
    }
}
