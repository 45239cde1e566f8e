/*
 * Retires or reactivates a shoe by updating, in one Firestore transaction, its summary in the
 * user's shoes map and its own document. updateFlags starts the transaction, blocks until it ends
 * and reports the outcome on a Completable.
 */
package app.shoes;

import app.data.firestore2.FirestoreDataSource;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;

import io.reactivex.rxjava3.core.Completable;

import java.util.Objects;

import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ShoeFlagUpdater {

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource paths;

    public ShoeFlagUpdater(FirebaseFirestore firestore, FirestoreDataSource paths) {
        this.firestore = firestore;
        this.paths = paths;
    }

    public Completable updateFlags(String userId, String shoesId, boolean isRetired) {
        return Completable.create(emitter -> {
            // Tasks.await blocks the subscribing thread. On the Android main thread it throws
            // IllegalStateException, which the last catch reports as an error, so this must be
            // subscribed on a background thread.
            Task task = runTransaction(userId, shoesId, isRetired);
            try {
                Tasks.await(task);
                if (task.isSuccessful()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
                }
            } catch (ExecutionException e) {
                // The transaction's own failure is the cause of the ExecutionException; a generic
                // INTERNAL error is sent only when there is no cause.
                Throwable err = Objects.requireNonNullElse(e.getCause(),
                        new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")
                );
                emitter.onError(err);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    private Task runTransaction(String userId, String shoesId, boolean isRetired) {
        return firestore.runTransaction(transaction -> writeFlags(
                userId,
                shoesId,
                isRetired,
                transaction));
    }

    private Void writeFlags(String userId, String shoesId, boolean isRetired, Transaction transaction) {
        DocumentReference workoutRef = this.paths.getWorkoutById(userId);
        DocumentReference shoesRef = this.paths.getUserById(shoesId);

        // In both cases the shoe stops being the main one in the summary, and its retired flag
        // follows isRetired.
        transaction.update(workoutRef,
                "shoes." + shoesId + ".mainShoes", false,
                "shoes." + shoesId + ".retired", isRetired);

        // Retiring sets an end date; reactivating clears it.
        if (isRetired) {
            // The server sets the timestamp when the write is applied, so the end date does not
            // depend on the device clock.
            transaction.update(shoesRef,
                    "endDate", FieldValue.serverTimestamp(),
                    "retired", true);
        } else {
            transaction.update(shoesRef,
                    "endDate", null,
                    "retired", false);
        }

        return null;
    }
}
