/*
 * Creates the initial Firestore records for a newly registered user as an RxJava Completable.
 * createUser first builds the records lazily in a Single, filling in the auth user's id and
 * display name. It then writes all four documents in one batch and blocks until the commit
 * finishes. Because the write waits with Tasks.await, which throws on the Android main thread, the
 * Completable must be subscribed on another thread.
 */
package app.repository;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeights;

import app.userbest.UserBestsRemoteEntity;

import app.data.firestore2.FirestoreDataSource;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class UserDataWriter {

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource userDataFactory;

    public UserDataWriter(
            FirebaseFirestore firestore,
            FirestoreDataSource userDataFactory) {
        this.firestore = firestore;
        this.userDataFactory = userDataFactory;
    }

    /**
     * Changes the objects passed in: it sets the user id on the profile and on weights when given,
     * and overwrites the profile name with the auth display name, which may be null. A null
     * weights argument is replaced by a fresh UserWeights. A new history and a new
     * UserBestsRemoteEntity are created on every call.
     */
    private static UserRecords buildUserRecords(
            FirebaseUser authUser,
            UserProfile user,
            UserWeights weights)
            throws DatabaseException {
        if (authUser == null) {
            throw new DatabaseException(DatabaseException.ErrorCode.UNAUTHENTICATED, "User not signed in");
        }
        if (user == null) {
            throw new DatabaseException(DatabaseException.ErrorCode.INVALID_ARGUMENT, "User is null");
        }
        user.setUserId(authUser.getUid());
        user.setName(authUser.getDisplayName());
        UserHistory history = new UserHistory();
        history.setUserId(authUser.getUid());
        weights = Objects.requireNonNullElseGet(weights, UserWeights::new);
        weights.setUserId(authUser.getUid());
        UserBestsRemoteEntity settings = new UserBestsRemoteEntity();
        settings.setUserId(authUser.getUid());
        return new UserRecords(user, history, weights, settings);
    }

    /**
     * Immutable holder that carries the four built records from buildUserRecords to
     * writeUserRecords.
     */
    private static final class UserRecords {
        private final UserProfile user;
        private final UserHistory history;
        private final UserWeights weights;
        private final UserBestsRemoteEntity settings;

        private UserRecords(
                UserProfile user,
                UserHistory history,
                UserWeights weights,
                UserBestsRemoteEntity settings) {
            this.user = user;
            this.history = history;
            this.weights = weights;
            this.settings = settings;
        }

        static UserProfile getUser(UserRecords records) {
            return records.user;
        }

        static UserWeights getWeights(UserRecords records) {
            return records.weights;
        }

        static UserHistory getHistory(UserRecords records) {
            return records.history;
        }

        static UserBestsRemoteEntity getSettings(UserRecords records) {
            return records.settings;
        }
    }

    /**
     * fromCallable delays building until subscription. So the DatabaseException for a missing auth
     * user or profile reaches the subscriber as an error instead of being thrown from createUser.
     */
    private Single<UserRecords> createUserAsync(
            FirebaseUser authUser,
            UserProfile user,
            UserWeights weights) {
        return Single.fromCallable(() -> buildUserRecords(authUser, user, weights));
    }

    /**
     * Every document is addressed by the profile's user id, which buildUserRecords copied from the
     * auth user. The batch makes the four set calls commit together or not at all, and set
     * replaces any existing content of each document.
     */
    private void writeUserRecords(UserRecords records) throws InterruptedException, ExecutionException, DatabaseException {
        com.google.firebase.firestore.WriteBatch batch = firestore.batch();

        batch.set(userDataFactory.getWorkoutById(UserRecords.getUser(records).getUserId()), UserRecords.getUser(records));
        batch.set(userDataFactory.getGoalById(UserRecords.getUser(records).getUserId()), UserRecords.getHistory(records));
        batch.set(userDataFactory.getRouteDocById(UserRecords.getUser(records).getUserId()), UserRecords.getWeights(records));
        batch.set(userDataFactory.getStatsById(UserRecords.getUser(records).getUserId()), UserRecords.getSettings(records));

        Task<Void> clientTask = batch.commit();
        try {
            // This blocks the calling thread until the commit completes, and a failed commit comes
            // out of the call as ExecutionException.
            Tasks.await(clientTask);
            // After Tasks.await returns, a task that did not succeed is rethrown with its own exception,
            // or with INTERNAL if it carries none.
            if (!clientTask.isSuccessful()) {
                if (clientTask.getException() != null) {
                    throw clientTask.getException();
                } else {
                    throw new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error");
                }
            }
        } catch (Exception e) {
            // Every caught exception, checked or not, is thrown on unchanged, so fromAction hands
            // it to the Completable's subscriber.
            rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    private io.reactivex.rxjava3.core.Completable writeAsync(UserRecords user) {
        return io.reactivex.rxjava3.core.Completable.fromAction(() -> writeUserRecords(user));
    }

    public io.reactivex.rxjava3.core.Completable createUser(
            FirebaseUser authUser,
            UserProfile user,
            UserWeights weights) {
        Single<UserRecords> rxUser = createUserAsync(authUser, user, weights);

        // The write starts only if building succeeded. A build error skips writeAsync and ends the
        // Completable with that error.
        return rxUser.flatMapCompletable(this::writeAsync);
    }
}
