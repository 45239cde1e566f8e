package app.data.firestore2;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;

import java.util.List;

import ra.j_2;
import ra.m_2;

/**
 * Runs a query and converts every result to modelClass, emitted as a Maybe list.
 */
public class ListDocumentMapper {
    private final Query query;
    private final Class modelClass;

    public ListDocumentMapper(Class modelClass, Query query) {
        this.modelClass = modelClass;
        this.query = query;
    }

    private void emitQueryList(Source source, MaybeEmitter emitter) {
        try {
            j_2 task = query.get(source);
            // Await task on current thread, occupy it.
            m_2.a(task);
            List result = convertQuerySnapshot((QuerySnapshot) task.q());
            // A null or empty list completes empty, so subscribers never receive an empty list.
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

    public Maybe fetchList() {
        return fetchListFrom(Source.DEFAULT);
    }

    public Maybe fetchListFrom(Source source) {
        return Maybe.create(emitter -> emitQueryList(source, emitter));
    }
}
