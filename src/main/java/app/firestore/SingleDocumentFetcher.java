/*
 * Reads one document inside a Firestore transaction and converts it to modelClass. fetch turns a
 * missing document into a NOT_FOUND FirebaseFirestoreException, so callers receive either a
 * non-null model or an exception.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

public class SingleDocumentFetcher
{

    final Transaction transaction;
    final com.google.firebase.firestore.DocumentReference documentRef;
    final Class modelClass;

    public SingleDocumentFetcher(Transaction transaction, com.google.firebase.firestore.DocumentReference documentRef, Class modelClass)
    {
        this.transaction = transaction;
        this.documentRef = documentRef;
        this.modelClass = modelClass;
    }

    protected Object toModel(com.google.firebase.firestore.DocumentSnapshot snapshot)
    {
        return snapshot.toObject(modelClass);
    }

    public Object fetch() throws FirebaseFirestoreException
    {
        Object model = toModel(transaction.get(documentRef));
        // toObject yields null for a nonexistent document, which this check catches; the message
        // carries modelClass's simple name.
        if (model == null) throw new FirebaseFirestoreException("Object: " + modelClass.getSimpleName() + " not found", FirebaseFirestoreException.Code.NOT_FOUND);
        return model;
    }
}
