package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.b_2;
import com.google.firebase.firestore.g_2;

public abstract class PlanReviewQueries
{

    public static b_2 reviewsCollection(FirebaseFirestore firestore)
    {
        // Every review helper below starts from this collection, so its name applies to all of
        // them.
        return firestore.d("planReviews");
    }

    public static g_2 newReviewDocument(FirebaseFirestore firestore)
    {
        return reviewsCollection(firestore).N();
    }

    public static g_2 reviewDocument(FirebaseFirestore firestore, String reviewId)
    {
        return reviewsCollection(firestore).O(reviewId);
    }

    public static a0_2 userPlanReviewQuery(FirebaseFirestore firestore, String userId, String planId)
    {
        // userId and planId are both matched as field values, and t is given 1L.
        return reviewsCollection(firestore)
                .J("userId", userId)
                .J("planId", planId)
                .t(1L);
    }

}
