// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served here). A working
// in-process database: documents live in memory for the life of the process (LocalStore), reads and writes complete
// at once and their Tasks call listeners on the main thread, snapshot listeners fire on the main looper after writes.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** A collection by slash-separated path (odd number of segments). */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, Paths.check(collectionPath, true));
    }

    /** A document by slash-separated path (even number of segments). */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, Paths.check(documentPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Runs the function once with exclusive access to the store; its reads see the committed data and its writes are
     * committed together when it returns. The task fails with what the function throws.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        synchronized (LocalStore.LOCK) {
            Transaction transaction = new Transaction(this);
            try {
                TResult result = updateFunction.apply(transaction);
                LocalStore.commit(transaction.writes);
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Drops every stored document (the local store is this database's only storage). */
    public Task<Void> clearPersistence() {
        LocalStore.clear();
        return Tasks.forResult(null);
    }
}
