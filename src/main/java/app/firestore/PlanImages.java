/*
 * Builds the Firestore reference to the images subcollection at configs/plans/images. imagesQuery
 * returns that same collection typed as an unfiltered Query.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.CollectionReference;

public abstract class PlanImages
{

    public static CollectionReference imagesCollection(FirebaseFirestore firestore)
    {
        return firestore.collection("configs").document("plans").collection("images");
    }

    public static Query imagesQuery(FirebaseFirestore firestore)
    {
        return imagesCollection(firestore);
    }

}
