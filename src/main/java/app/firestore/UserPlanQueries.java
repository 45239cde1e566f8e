package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.g_2;

public abstract class UserPlanQueries
{

    public static b_2 userPlansCollection(FirebaseFirestore firestore)
    {
        // userPlanDocument builds on this, so both always point at "userPlans".
        return firestore.d("userPlans");
    }

    public static g_2 userPlanDocument(FirebaseFirestore firestore,String userPlanId)
    {
        return userPlansCollection(firestore).O(userPlanId);
    }

}
