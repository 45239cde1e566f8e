/*
 * Renames a shoe in one Firestore transaction that writes the new name to both the user's shoes
 * map entry and the shoe document. The result is reported on a Completable once the blocking wait
 * for the transaction ends.
 */
package app.shoes;

import app.data.firestore2.FirestoreDataSource;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import io.reactivex.rxjava3.core.Completable;

import java.util.Objects;

import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ShoeNameUpdater {

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource paths;

    public ShoeNameUpdater(FirebaseFirestore firestore, FirestoreDataSource paths) {
        this.firestore = firestore;
        this.paths = paths;
    }

    public Completable renameShoe(String userId, String shoesId, String name) {
        return Completable.create(emitter -> {
            // An empty name throws before the transaction starts. Completable.create catches
            // exceptions thrown by its lambda and sends them as the error, so nothing is written.
            validateName(name);
            Task task = runTransaction(userId, shoesId, name);
            try {
                // Blocks the subscribing thread until the transaction finishes. The
                // ExecutionException branch unwraps the transaction's own error and falls back to
                // an INTERNAL error when there is no cause.
                Tasks.await(task);
                if (task.isSuccessful()) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
                }
            } catch (ExecutionException e) {
                Throwable err = Objects.requireNonNullElse(e.getCause(),
                        new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")
                );
                emitter.onError(err);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    private Task runTransaction(String userId, String shoesId, String name) {
        return firestore.runTransaction(transaction -> writeName(
                userId,
                shoesId,
                name,
                transaction));
    }

    /**
     * Only updates are issued, with no reads. An update on a missing document fails, which makes
     * the whole transaction fail.
     */
    private Void writeName(String userId, String shoesId, String name, Transaction transaction) {
        DocumentReference workoutRef = paths.getWorkoutById(userId);
        DocumentReference shoesRef = paths.getUserById(shoesId);

        // The name is kept both in the user's shoe summary and in the shoes document.
        transaction.update(workoutRef, "shoes." + shoesId + ".name", name);
        transaction.update(shoesRef, "name", name);

        return null;
    }

    private void validateName(String name) throws FirebaseFirestoreException {
        if (name.isEmpty()) {
            throw new FirebaseFirestoreException("Name must not be empty",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
    }
}
