/*
 * Flips the enabled flag of one entry in a user's bests document inside a Firestore transaction
 * and exposes it as an RxJava Completable. setBestEnabled defers the work until subscription.
 * toggleBest blocks until the transaction task settles and reports the outcome to the emitter.
 * writeBestEnabled reads the document, validates it through checkUserBests and updates a single
 * field, so a failed check aborts the transaction before anything is written.
 */
package app.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Transaction;

import app.data.firestore2.FirestoreDataSource;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Objects;

import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.userbest.UserBestsRemoteEntity;

public class BestsRepository {
    private final FirebaseFirestore firestore;
    private final FirestoreDataSource userBestsPaths;

    public BestsRepository(FirebaseFirestore firestore, FirestoreDataSource userBestsPaths) {
        this.firestore = firestore;
        this.userBestsPaths = userBestsPaths;
    }

    private Task runBestToggle(String userId, String bestId, boolean enabled) {
        return firestore.runTransaction(transaction -> writeBestEnabled(userId, bestId, enabled, transaction));
    }

    /**
     * Runs on the subscribing thread, which Tasks.await blocks; on the Android main thread await
     * throws instead, and the last catch hands that exception to the emitter.
     */
    private void toggleBest(String userId, String bestId, boolean enabled, CompletableEmitter emitter) {
        try {
            Task transaction = runBestToggle(userId, bestId, enabled);
            // Waits for the transaction to finish on the calling thread
            Tasks.await(transaction);
            if (transaction.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
            }
        } catch (ExecutionException ex) {
            // A failed transaction surfaces here, with the exception from checkUserBests or
            // Firestore as its cause; the INTERNAL fallback is used only when no cause is
            // attached.
            emitter.onError(Objects.requireNonNullElse(ex.getCause(), new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")));
        } catch (Exception ex) {
            emitter.onError(ex);
        }
    }

    /**
     * Returns null because runTransaction needs a value from the function, and that value is not
     * read afterwards.
     */
    private Void writeBestEnabled(String userId, String bestId, boolean enabled, Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference userBestsRef = userBestsPaths.getStatsById(userId);
        // toObject yields null when the document does not exist, and checkUserBests turns that
        // into FAILED_PRECONDITION.
        UserBestsRemoteEntity userBests = transaction.get(userBestsRef).toObject(UserBestsRemoteEntity.class);
        checkUserBests(userId, bestId, userBests);
        // Dot notation targets one nested field, e.g. bestId "run" gives bests.run.enabled, so the
        // other entries in the bests map stay untouched.
        String enabledPath = "bests." + bestId + ".enabled";
        transaction.update(userBestsRef, enabledPath, enabled);
        return null;
    }

    /**
     * The order matters because later checks dereference getUserId and getBests; each failure
     * throws FAILED_PRECONDITION so the update never runs.
     */
    private void checkUserBests(String userId, String bestId, UserBestsRemoteEntity userBests) throws FirebaseFirestoreException {
        if (userBests == null)
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't exist", FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        if (!userId.equals(userBests.getUserId()))
            throw new FirebaseFirestoreException("UserBests=" + userBests.getUserId() + " doesn't match to requested userId=" + userId, FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        if (userBests.getBests() == null)
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't contain any bests data", FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        if (!userBests.getBests().containsKey(bestId))
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't contain workoutId=" + bestId, FirebaseFirestoreException.Code.FAILED_PRECONDITION);
    }

    public Completable setBestEnabled(String userId, String bestId, boolean enabled) {
        return Completable.create(emitter -> toggleBest(userId, bestId, enabled, emitter));
    }
}
