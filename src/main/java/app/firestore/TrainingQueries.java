package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.g_2;

public abstract class TrainingQueries
{

    public static b_2 trainingsCollection(FirebaseFirestore firestore)
    {
        // trainingDocument builds on this, so both always point at "trainings".
        return firestore.d("trainings");
    }

    public static g_2 trainingDocument(FirebaseFirestore firestore, String trainingId)
    {
        return trainingsCollection(firestore).O(trainingId);
    }

}
