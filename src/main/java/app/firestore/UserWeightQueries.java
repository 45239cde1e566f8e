/*
 * Builds Firestore references to the top-level userWeights collection and to a single user-weight
 * document by ID, deriving the document from the collection.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public abstract class UserWeightQueries
{

    public static CollectionReference userWeightsCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("userWeights");
    }

    public static DocumentReference userWeightDocument(FirebaseFirestore firestore, String userWeightId)
    {
        return userWeightsCollection(firestore).document(userWeightId);
    }

}
