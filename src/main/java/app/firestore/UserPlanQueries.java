/*
 * Builds Firestore references to the top-level userPlans collection and to a single user-plan
 * document by ID, deriving the document from the collection.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public abstract class UserPlanQueries
{

    public static CollectionReference userPlansCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("userPlans");
    }

    public static DocumentReference userPlanDocument(FirebaseFirestore firestore,String userPlanId)
    {
        return userPlansCollection(firestore).document(userPlanId);
    }

}
