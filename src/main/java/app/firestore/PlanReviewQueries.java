package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public abstract class PlanReviewQueries
{

    public static CollectionReference reviewsCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("planReviews");
    }

    public static DocumentReference newReviewDocument(FirebaseFirestore firestore)
    {
        return reviewsCollection(firestore).document();
    }

    public static DocumentReference reviewDocument(FirebaseFirestore firestore, String reviewId)
    {
        return reviewsCollection(firestore).document(reviewId);
    }

    /**
     * The two equality filters combine with AND, and limit(1) returns at most one matching review
     * even if several documents share the same user and plan.
     */
    public static Query userPlanReviewQuery(FirebaseFirestore firestore, String userId, String planId)
    {
        return reviewsCollection(firestore)
                .whereEqualTo("userId", userId)
                .whereEqualTo("planId", planId)
                .limit(1L);
    }

}
