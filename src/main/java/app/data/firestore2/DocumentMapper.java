/*
 * Wraps one Firestore document in RxJava sources. fetch and fetchFrom give a one-shot Maybe,
 * fetchOnce gives a one-shot Single, and observe gives a live Observable of snapshots. The
 * one-shot reads block the subscribing thread on Tasks.await, so callers pick the thread with
 * subscribeOn; Play services rejects await on the main thread, and that error reaches onError.
 * Every path turns a snapshot into the model through convertSnapshot, which subclasses may
 * override.
 */
package app.data.firestore2;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Source;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import org.brimeria.core.common.exceptions.db.DatabaseException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentMapper<T> {
    private final DocumentReference documentRef;
    /**
     * Raw Class, so toObject yields Object and the emitters stay untyped; the constructor's
     * Class<T> parameter keeps callers typed.
     */
    private final Class modelClass;

    public DocumentMapper(Class<T> modelClass, DocumentReference docRef) {
        this.modelClass = modelClass;
        documentRef = docRef;
    }

    /**
     * A missing document makes toObject return null, which ends the Maybe empty instead of
     * failing. A failed read arrives as the ExecutionException thrown by Tasks.await, not as its
     * cause.
     */
    private void fetchSingle(Source source, MaybeEmitter emitter) {
        try {
            Task task = documentRef.get(source);
            // Await task and occupy current thread
            Tasks.await(task);
            Object result = convertSnapshot((DocumentSnapshot) task.getResult());
            if (result != null) {
                emitter.onSuccess(result);
            } else {
                emitter.onComplete();
            }
        } catch (Exception exception) {
            emitter.onError(exception);
        }
    }

    private void emitSnapshot(ObservableEmitter emitter, DocumentSnapshot query, FirebaseFirestoreException error) {
        // A listener error is terminal, and RxJava drops any events the listener sends after it.
        if (error != null) {
            emitter.onError(error);
            return;
        }
        // A document that exists but converts to null is an error. A missing or deleted document
        // completes the stream, and completing disposes the emitter, which runs the cancellable
        // and removes the listener.
        if (query != null && query.exists()) {
            Object data = convertSnapshot(query);
            if (data != null) {
                emitter.onNext(data);
            } else {
                emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL,
                        "Error on document conversion"));
            }
        } else {
            emitter.onComplete();
        }
    }

    private void observeDocument(ObservableEmitter emitter) {
        ListenerRegistration subscription = documentRef.addSnapshotListener(
                (value, error) -> emitSnapshot(emitter, value, error));
        // Disposing the subscription removes the Firestore listener; without it the listener would
        // keep firing after unsubscribe.
        emitter.setCancellable(subscription::remove);
    }

    private void emitOnce(SingleEmitter emitter) {
        try {
            Task task = documentRef.get();
            Tasks.await(task);
            // For a missing document the converted value is null, and RxJava 3 turns
            // onSuccess(null) into a NullPointerException error.
            emitter.onSuccess(convertSnapshot((DocumentSnapshot) task.getResult()));
        } catch (Exception exception) {
            emitter.onError(exception);
        }
    }

    @Nullable
    protected Object convertSnapshot(DocumentSnapshot snapshot) {
        return snapshot.toObject(modelClass);
    }

    public Maybe<T> fetch() {
        return fetchFrom(Source.DEFAULT);
    }

    public Maybe<T> fetchFrom(Source source) {
        return Maybe.create(emitter -> fetchSingle(source, emitter));
    }

    public Observable<T> observe() {
        return Observable.create(this::observeDocument);
    }

    public Single<T> fetchOnce() {
        return Single.create(this::emitOnce);
    }
}
