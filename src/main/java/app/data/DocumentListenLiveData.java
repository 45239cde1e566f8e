package app.data;

import androidx.lifecycle.d0_2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.g_2;

import app.result.Result;

/**
 * Adapter to map Firebase document snapshot updates into LiveData
 * @param <T> Type where result is deserialized to.
 */
public class DocumentListenLiveData<T> {

    private final Class<T> type;
    private final g_2 docRef;
    private final d0_2<Result<T>> liveData;

    public DocumentListenLiveData(final Class<T> type,
                                  final g_2 docRef,
                                  final d0_2<Result<T>> liveData) {
        this.type = type;
        this.docRef = docRef;
        this.liveData = liveData;
    }

    /**
     * A null snapshot means the update carries an error, which is posted as the failure as given.
     */
    private void postSnapshot(final DocumentSnapshot snapshot, final FirebaseFirestoreException e) {
        // Post result or fail immediately
        if (snapshot != null) {
            if (snapshot.exists()) {
                T t = readDocument(snapshot);
                liveData.p(Result.success(t));
            } else {
                // Unlike the one-shot reader, this message omits the type name.
                liveData.p(Result.failure(new FirebaseFirestoreException("Document not found for DocRef: "
                        +docRef.o(), FirebaseFirestoreException.Code.NOT_FOUND)));
            }
        } else {
            liveData.p(Result.failure(e));
        }
    }

    /**
     * Overridable hook for deserialization; by default uses the constructor's type.
     */
    protected T readDocument(DocumentSnapshot snapshot) {
        return snapshot.toObject(type);
    }


    /**
     * Every later snapshot update posts a new Result into the same LiveData.
     */
    public d0_2<Result<T>> loadLiveData() {
        docRef.d((snapshot, e) -> postSnapshot((DocumentSnapshot) snapshot, e));
        return liveData;
    }
}
