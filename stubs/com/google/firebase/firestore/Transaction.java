// Stand-in for com.google.firebase.firestore.Transaction (Cloud Firestore, not served here): reads from the
// in-process store, writes buffered until FirebaseFirestore.runTransaction commits them together.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {

    /** The work of a transaction. */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<LocalStore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Reads the committed store directly and records nothing for conflict checks. A read after
     * this transaction's writes is allowed here, whereas Firestore rejects reads made after a
     * transaction's first write.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.snapshot();
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(documentRef.write(data, null));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(documentRef.write(data, options));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(documentRef.updateWrite(data));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value,
            Object... moreFieldsAndValues) {
        writes.add(documentRef.updateWrite(DocumentReference.fieldsAndValues(field, value, moreFieldsAndValues)));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(new LocalStore.Write(LocalStore.Write.DELETE, documentRef.path, null, null));
        return this;
    }
}
