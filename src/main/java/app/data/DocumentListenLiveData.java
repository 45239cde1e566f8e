/*
 * Keeps a Firestore snapshot listener on one document and posts every update into the supplied
 * LiveData as a Result. An existing document becomes a success, a missing one a NOT_FOUND failure,
 * and a listener error a failure carrying that exception. loadLiveData replaces any earlier
 * registration, so repeated calls leave a single active listener.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;

import app.result.Result;

/**
 * Adapter to map Firebase document snapshot updates into LiveData
 * @param <T> Type where result is deserialized to.
 */
public class DocumentListenLiveData<T> {

    private final Class<T> type;
    private final DocumentReference docRef;
    private final MutableLiveData<Result<T>> liveData;
    /**
     * Null until the first loadLiveData call; it holds the listener that the next call removes.
     */
    private ListenerRegistration registration;

    public DocumentListenLiveData(final Class<T> type,
                                  final DocumentReference docRef,
                                  final MutableLiveData<Result<T>> liveData) {
        this.type = type;
        this.docRef = docRef;
        this.liveData = liveData;
    }

    private void postSnapshot(final DocumentSnapshot snapshot, final FirebaseFirestoreException e) {
        // Post result or fail immediately
        if (snapshot != null) {
            if (snapshot.exists()) {
                T t = readDocument(snapshot);
                liveData.postValue(Result.success(t));
            } else {
                liveData.postValue(Result.failure(new FirebaseFirestoreException("Document not found for DocRef: "
                        +docRef.getId(), FirebaseFirestoreException.Code.NOT_FOUND)));
            }
        } else {
            // The listener passes a null snapshot only together with an error, so e is the failure
            // to report here.
            liveData.postValue(Result.failure(e));
        }
    }

    /**
     * Protected hook for custom deserialization; it is called only for snapshots that exist.
     */
    protected T readDocument(DocumentSnapshot snapshot) {
        return snapshot.toObject(type);
    }


    /**
     * Removing the previous registration first keeps duplicate listeners from posting the same
     * update twice.
     */
    public MutableLiveData<Result<T>> loadLiveData() {
        if (registration != null) {
            registration.remove();
        }
        registration = docRef.addSnapshotListener((snapshot, e) -> postSnapshot((DocumentSnapshot) snapshot, e));
        return liveData;
    }
}
