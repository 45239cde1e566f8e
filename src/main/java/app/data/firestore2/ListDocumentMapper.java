/*
 * Runs one Firestore query as a Maybe of model lists. It blocks the subscribing thread on
 * Tasks.await and converts through the overridable convertQuerySnapshot, so callers pick the
 * thread with subscribeOn.
 */
package app.data.firestore2;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;

import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ListDocumentMapper<T> {
    private final Query query;
    /**
     * Raw Class, so toObjects returns a raw List.
     */
    private final Class modelClass;

    public ListDocumentMapper(Class<T> modelClass, Query query) {
        this.modelClass = modelClass;
        this.query = query;
    }

    private void emitQueryList(Source source, MaybeEmitter emitter) {
        try {
            Task task = query.get(source);
            // Await task on current thread, occupy it.
            Tasks.await(task);
            List result = convertQuerySnapshot((QuerySnapshot) task.getResult());
            // No matches and a null conversion both end the Maybe empty, so subscribers never
            // receive an empty list. A failed query arrives as the ExecutionException from
            // Tasks.await.
            if (result != null && !result.isEmpty()) {
                emitter.onSuccess(result);
            } else {
                emitter.onComplete();
            }
        } catch (Exception exception) {
            emitter.onError(exception);
        }
    }

    @Nullable
    protected List convertQuerySnapshot(QuerySnapshot snapshot) {
        return snapshot.toObjects(modelClass);
    }

    public Maybe<List<T>> fetchList() {
        return fetchListFrom(Source.DEFAULT);
    }

    public Maybe<List<T>> fetchListFrom(Source source) {
        return Maybe.create(emitter -> emitQueryList(source, emitter));
    }
}
