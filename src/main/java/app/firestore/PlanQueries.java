/*
 * Builds Firestore references for the top-level plans collection: the collection itself, a single
 * document by ID, and queries for plans whose userId equals a given value or whose featured field
 * is true.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public abstract class PlanQueries
{

    public static CollectionReference plansCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("plans");
    }

    public static DocumentReference planDocument(FirebaseFirestore firestore, String planId)
    {
        return plansCollection(firestore).document(planId);
    }

    public static Query userPlansQuery(FirebaseFirestore firestore, String userId)
    {
        return plansCollection(firestore).whereEqualTo("userId", userId);
    }

    public static Query featuredPlansQuery(FirebaseFirestore firestore)
    {
        // This matches only documents whose featured field holds the Boolean true.
        return plansCollection(firestore).whereEqualTo("featured", Boolean.TRUE);
    }

}
