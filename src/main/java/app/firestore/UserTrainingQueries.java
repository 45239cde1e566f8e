package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.g_2;

public abstract class UserTrainingQueries
{

    public static b_2 userTrainingsCollection(FirebaseFirestore firestore)
    {
        // userTrainingDocument builds on this, so both always point at "userTrainings".
        return firestore.d("userTrainings");
    }

    public static g_2 userTrainingDocument(FirebaseFirestore firestore, String userTrainingId)
    {
        return userTrainingsCollection(firestore).O(userTrainingId);
    }

}
