package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.g_2;

public abstract class PlanQueries
{

    /**
     * This is the base for every plan helper. The user query and the featured query both filter
     * this one collection.
     */
    public static b_2 plansCollection(FirebaseFirestore firestore)
    {
        return firestore.d("plans");
    }

    public static g_2 planDocument(FirebaseFirestore firestore, String planId)
    {
        return plansCollection(firestore).O(planId);
    }

    public static a0_2 userPlansQuery(FirebaseFirestore firestore, String userId)
    {
        return plansCollection(firestore).J("userId", userId);
    }

    public static a0_2 featuredPlansQuery(FirebaseFirestore firestore)
    {
        return plansCollection(firestore).J("featured", Boolean.TRUE);
    }

}
