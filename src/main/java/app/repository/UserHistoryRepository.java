/*
 * Reads a user's history document once per subscription and emits it through an RxJava Single,
 * blocking the subscribing thread while the read runs. A missing document still produces a
 * successful emission, wrapping a NOT_FOUND failure Result. Read errors go to onError.
 */
package app.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.DocumentSnapshot;

import app.data.firestore.FirestorePaths;
import app.result.Result;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.Objects;

import org.brimeria.core.domain.model.user.UserHistory;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class UserHistoryRepository {
    private final FirebaseFirestore firestore;
    private final String userId;

    /**
     * Both arguments are required up front, so a null fails at construction rather than at
     * subscription.
     */
    public UserHistoryRepository(FirebaseFirestore firestore, String userId) {
        Objects.requireNonNull(firestore);
        Objects.requireNonNull(userId);
        this.firestore = firestore;
        this.userId = userId;
    }

    private void fetchHistory(SingleEmitter emitter) {
        try {
            Task transaction = FirestorePaths.userHistoryDocument(firestore, userId).get();
            // Tasks.await rethrows a failed read as ExecutionException and throws when called on
            // the main thread; the catch forwards either case to onError.
            Tasks.await(transaction);
            final DocumentSnapshot snapshot = (DocumentSnapshot) transaction.getResult();
            UserHistory history = snapshot.toObject(UserHistory.class);
            if(history != null)
                emitter.onSuccess(Result.success(history));
            else
                emitter.onSuccess(Result.failure(new FirebaseFirestoreException("UserHistory not found for userId: " + userId, FirebaseFirestoreException.Code.NOT_FOUND)));
        } catch (Exception ex) {
            emitter.onError(ex);
        }

    }

    public Single getUserHistory() {
        return Single.create(emitter -> fetchHistory(emitter));
    }
}
