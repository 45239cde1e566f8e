// Stand-in for com.google.firebase.firestore.WriteBatch (Cloud Firestore, not served here): writes buffered and
// committed to the in-process store together (all or none).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<LocalStore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return add(documentRef.write(data, null));
    }

    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        return add(documentRef.write(data, options));
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        return add(documentRef.updateWrite(data));
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value,
            Object... moreFieldsAndValues) {
        return add(documentRef.updateWrite(DocumentReference.fieldsAndValues(field, value, moreFieldsAndValues)));
    }

    public WriteBatch delete(DocumentReference documentRef) {
        return add(new LocalStore.Write(LocalStore.Write.DELETE, documentRef.path, null, null));
    }

    /**
     * Firestore's WriteBatch throws IllegalArgumentException for a reference from another
     * FirebaseFirestore instance. Nothing here compares documentRef with this batch's instance
     * before buffering the write.
     */
    private WriteBatch add(LocalStore.Write write) {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        writes.add(write);
        return this;
    }

    public Task<Void> commit() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        committed = true;
        try {
            LocalStore.commit(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
