package app.firestore;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.j0_2;

public class SingleDocumentFetcher
{

    final j0_2 transaction;
    final com.google.firebase.firestore.g_2 documentRef;
    final Class modelClass;

    public SingleDocumentFetcher(j0_2 transaction, com.google.firebase.firestore.g_2 documentRef, Class modelClass)
    {
        this.transaction = transaction;
        this.documentRef = documentRef;
        this.modelClass = modelClass;
    }

    /**
     * This is protected so a subclass can change the mapping. A null result makes fetch throw.
     */
    protected Object toModel(com.google.firebase.firestore.h_2 snapshot)
    {
        return snapshot.i(modelClass);
    }

    public Object fetch() throws FirebaseFirestoreException
    {
        Object model = toModel(transaction.c(documentRef));
        // A null model becomes NOT_FOUND, so callers never receive null. A class named Plan gives
        // "Object: Plan not found".
        if (model == null) throw new FirebaseFirestoreException("Object: " + modelClass.getSimpleName() + " not found", FirebaseFirestoreException.a_2.NOT_FOUND);
        return model;
    }
}
