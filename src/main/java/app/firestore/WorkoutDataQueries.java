package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.b_2;

public abstract class WorkoutDataQueries
{

    public static b_2 workoutDataCollection(FirebaseFirestore firestore)
    {
        return firestore.d("workoutData");
    }

    public static a0_2 workoutDataQuery(FirebaseFirestore firestore, String userId, String workoutId)
    {
        // Both userId and workoutId are matched together, so results are limited to one user's
        // data for one workout.
        return workoutDataCollection(firestore)
                .J("userId", userId)
                .J("workoutId", workoutId);
    }

}
