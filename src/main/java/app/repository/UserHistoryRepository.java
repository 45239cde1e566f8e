package app.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.h_2;

import app.data.firestore.FirestorePaths;
import app.result.Result;

import io.reactivex.rxjava3.core.v_2;
import io.reactivex.rxjava3.core.w_2;

import java.util.Objects;

import org.brimeria.core.domain.model.user.UserHistory;

import ra.j_2;
import ra.m_2;

public class UserHistoryRepository {
    private final FirebaseFirestore firestore;
    private final String userId;

    public UserHistoryRepository(FirebaseFirestore firestore, String userId) {
        // Both are required, so a null fails at construction instead of at fetch time.
        Objects.requireNonNull(firestore);
        Objects.requireNonNull(userId);
        this.firestore = firestore;
        this.userId = userId;
    }

    /**
     * Blocks the calling thread until the read completes. A missing document arrives as a failure
     * Result through onSuccess, so subscribers must check the Result. Read errors go through
     * onError.
     */
    private void fetchHistory(w_2 emitter) {
        try {
            j_2 transaction = FirestorePaths.userHistoryDocument(firestore, userId).l();
            m_2.a(transaction);
            final h_2 snapshot = (h_2) transaction.q();
            UserHistory history = snapshot.i(UserHistory.class);
            if(history != null)
                emitter.onSuccess(Result.success(history));
            else
                emitter.onSuccess(Result.failure(new FirebaseFirestoreException("UserHistory not found for userId: " + userId, FirebaseFirestoreException.a_2.NOT_FOUND)));
        } catch (Exception ex) {
            emitter.onError(ex);
        }

    }

    public v_2 getUserHistory() {
        return v_2.d(emitter -> fetchHistory(emitter));
    }
}
