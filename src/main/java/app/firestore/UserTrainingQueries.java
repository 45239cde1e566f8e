/*
 * Builds Firestore references to the top-level userTrainings collection and to a single
 * user-training document by ID, deriving the document from the collection.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public abstract class UserTrainingQueries
{

    public static CollectionReference userTrainingsCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("userTrainings");
    }

    public static DocumentReference userTrainingDocument(FirebaseFirestore firestore, String userTrainingId)
    {
        return userTrainingsCollection(firestore).document(userTrainingId);
    }

}
