/*
 * Reads one Firestore document once and posts the outcome into the supplied MutableLiveData as a
 * Result. If the document exists, the result is success with the object from readDocument. If it
 * is missing, the result is a NOT_FOUND failure naming the document id and target type. If the
 * read fails, the result carries the task's exception. loadLiveData returns the same LiveData at
 * once, and the value arrives later, so callers must observe it rather than read it right away.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.DocumentReference;

import app.result.Result;

/**
 * Adapter to map a single Firebase document read into LiveData.
 * Requires to give type and doc ref to work.
 * @param <T> Type where result is deserialized to.
 */
public class DocumentGetLiveData<T> {

    private final Class<T> type;
    private final DocumentReference docRef;
    private final MutableLiveData<Result<T>> liveData;

    public DocumentGetLiveData(final Class<T> type,
                               final DocumentReference docRef,
                               final MutableLiveData<Result<T>> liveData) {
        this.type = type;
        this.docRef = docRef;
        this.liveData = liveData;
    }

    /**
     * postValue lets the listener deliver the result from whatever thread it runs on; observers
     * receive it on the main thread.
     */
    private void postDocument(final DocumentSnapshot snapshot) {
        if (snapshot.exists()) {
            T t = readDocument(snapshot);
            liveData.postValue(Result.success(t));
        } else {
            liveData.postValue(Result.failure(new FirebaseFirestoreException("Document not found for DocRef: "
                    +docRef.getId()+" for type: "+type.getSimpleName(), FirebaseFirestoreException.Code.NOT_FOUND)));
        }
    }

    private void postError(final Exception e) {
        liveData.postValue(Result.failure(e));
    }

    /**
     * Protected so a subclass can replace the default toObject mapping, for example to copy the
     * document id into the object.
     */
    protected T readDocument(DocumentSnapshot snapshot) {
        return snapshot.toObject(type);
    }

    /**
     * Each call starts a new read, and every result goes into the same LiveData instance.
     */
    public MutableLiveData<Result<T>> loadLiveData() {
        docRef
                .get()
                .addOnSuccessListener(documentSnapshot -> postDocument((DocumentSnapshot) documentSnapshot))
                .addOnFailureListener(e -> postError(e));
        return liveData;
    }
}
