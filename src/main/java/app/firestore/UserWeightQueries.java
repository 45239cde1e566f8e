package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.g_2;

public abstract class UserWeightQueries
{

    public static b_2 userWeightsCollection(FirebaseFirestore firestore)
    {
        // userWeightDocument builds on this, so both always point at "userWeights".
        return firestore.d("userWeights");
    }

    public static g_2 userWeightDocument(FirebaseFirestore firestore, String userWeightId)
    {
        return userWeightsCollection(firestore).O(userWeightId);
    }

}
