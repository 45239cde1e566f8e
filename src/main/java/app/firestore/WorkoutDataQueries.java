/*
 * Builds Firestore references to the workoutData collection and a query matching documents that
 * have both the given userId and the given workoutId; the chained equality filters combine with
 * AND.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.CollectionReference;

public abstract class WorkoutDataQueries
{

    public static CollectionReference workoutDataCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("workoutData");
    }

    public static Query workoutDataQuery(FirebaseFirestore firestore, String userId, String workoutId)
    {
        return workoutDataCollection(firestore)
                .whereEqualTo("userId", userId)
                .whereEqualTo("workoutId", workoutId);
    }

}
