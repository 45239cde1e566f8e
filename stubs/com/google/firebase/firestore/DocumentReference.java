// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, not served here): reads and writes
// one document of the in-process store; writes complete at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, Paths.check(path + "/" + collectionPath, true));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public Task<DocumentSnapshot> get(Source source) {
        // The source is ignored here and every read comes from the in-process store; Firestore
        // reads from its cache or the server as the Source asks.
        return get();
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, LocalStore.read(path));
    }

    public Task<Void> set(Object data) {
        return commit(write(data, null));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return commit(write(data, options));
    }

    public Task<Void> update(Map<String, Object> data) {
        return commit(updateWrite(data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return commit(updateWrite(fieldsAndValues(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return commit(new LocalStore.Write(LocalStore.Write.DELETE, path, null, null));
    }

    /** Fires on the main thread with the current document, and again whenever it changes. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        DocumentReference self = this;
        LocalStore.Watch watch = new LocalStore.Watch(LocalStore.mainExecutor()) {
            @Override
            void refresh() {
                Map<String, Object> data = LocalStore.read(path);
                if (!first && Objects.equals(last, data)) {
                    return;
                }
                first = false;
                last = data;
                // The error argument is always null in this stub; Firestore can pass a
                // FirebaseFirestoreException instead, for example when permission is denied.
                listener.onEvent(new DocumentSnapshot(self, data == null ? null : Mapper.copyMap(data)), null);
            }
        };
        LocalStore.addWatch(watch);
        return watch;
    }

    // ---------------------------------------------------------------- writes shared with WriteBatch/Transaction

    LocalStore.Write write(Object data, SetOptions options) {
        Map<String, Object> encoded = Mapper.toData(data);
        if (options == null) {
            return new LocalStore.Write(LocalStore.Write.SET, path, encoded, null);
        }
        return new LocalStore.Write(LocalStore.Write.MERGE, path, encoded, options.fields);
    }

    LocalStore.Write updateWrite(Map<String, Object> data) {
        return new LocalStore.Write(LocalStore.Write.UPDATE, path, Mapper.toData(data), null);
    }

    static Map<String, Object> fieldsAndValues(String field, Object value, Object... more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number "
                    + "of arguments that alternate between field names and values");
        }
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put(field, value);
        for (int i = 0; i < more.length; i += 2) {
            map.put((String) more[i], more[i + 1]);
        }
        return map;
    }

    private static Task<Void> commit(LocalStore.Write write) {
        try {
            LocalStore.commit(Collections.singletonList(write));
            // The task is already complete when returned, unlike Firestore, where a write's task
            // completes once the server acknowledges it.
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
