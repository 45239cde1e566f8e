package app.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.g_2;
import com.google.firebase.firestore.j0_2;

import app.data.firestore2.FirestoreDataSource;

import io.reactivex.rxjava3.core.a_2;
import io.reactivex.rxjava3.core.b_2;

import java.util.Objects;

import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import ra.j_2;
import ra.m_2;

import app.userbest.UserBestsRemoteEntity;

/**
 * Toggles the enabled flag of one best in the user's bests document through a blocking Firestore
 * transaction.
 */
public class BestsRepository {
    private final FirebaseFirestore firestore;
    private final FirestoreDataSource userBestsPaths;

    public BestsRepository(FirebaseFirestore firestore, FirestoreDataSource userBestsPaths) {
        this.firestore = firestore;
        this.userBestsPaths = userBestsPaths;
    }

    private j_2 runBestToggle(String userId, String bestId, boolean enabled) {
        return firestore.n(transaction -> writeBestEnabled(userId, bestId, enabled, transaction));
    }

    /**
     * Every path signals the emitter exactly once, either complete or an error.
     */
    private void toggleBest(String userId, String bestId, boolean enabled, b_2 emitter) {
        try {
            j_2 transaction = runBestToggle(userId, bestId, enabled);
            // Waits for the transaction to finish on the calling thread
            m_2.a(transaction);
            if (transaction.u()) {
                emitter.onComplete();
            } else {
                // Any other finished state of the transaction is reported as INTERNAL.
                emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
            }
        } catch (ExecutionException ex) {
            // Unwraps the cause so subscribers see the FirebaseFirestoreException thrown inside
            // the transaction. A missing cause becomes INTERNAL.
            emitter.onError(Objects.requireNonNullElse(ex.getCause(), new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause")));
        } catch (Exception ex) {
            emitter.onError(ex);
        }
    }

    private Void writeBestEnabled(String userId, String bestId, boolean enabled, j0_2 transaction) throws FirebaseFirestoreException {
        g_2 userBestsRef = userBestsPaths.getStatsById(userId);
        UserBestsRemoteEntity userBests = transaction.c(userBestsRef).i(UserBestsRemoteEntity.class);
        checkUserBests(userId, bestId, userBests);
        // For bestId "5k" this is "bests.5k.enabled", so only that flag changes.
        String enabledPath = "bests." + bestId + ".enabled";
        transaction.i(userBestsRef, enabledPath, enabled);
        return null;
    }

    /**
     * Each failed check throws FAILED_PRECONDITION, which aborts the transaction before any write.
     * The stored userId must match the requested one.
     */
    private void checkUserBests(String userId, String bestId, UserBestsRemoteEntity userBests) throws FirebaseFirestoreException {
        if (userBests == null)
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't exist", FirebaseFirestoreException.a_2.FAILED_PRECONDITION);
        if (!userId.equals(userBests.getUserId()))
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't match to requested userId=" + userId, FirebaseFirestoreException.a_2.FAILED_PRECONDITION);
        if (userBests.getBests() == null)
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't contain any bests data", FirebaseFirestoreException.a_2.FAILED_PRECONDITION);
        if (!userBests.getBests().containsKey(bestId))
            throw new FirebaseFirestoreException("UserBests=" + userId + " doesn't contain workoutId=" + bestId, FirebaseFirestoreException.a_2.FAILED_PRECONDITION);
    }

    public a_2 setBestEnabled(String userId, String bestId, boolean enabled) {
        return a_2.j(emitter -> toggleBest(userId, bestId, enabled, emitter));
    }
}
