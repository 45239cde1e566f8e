/*
 * Builds Firestore references to the top-level trainings collection and to a single training
 * document by ID, deriving the document from the collection.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public abstract class TrainingQueries
{

    public static CollectionReference trainingsCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("trainings");
    }

    public static DocumentReference trainingDocument(FirebaseFirestore firestore, String trainingId)
    {
        return trainingsCollection(firestore).document(trainingId);
    }

}
