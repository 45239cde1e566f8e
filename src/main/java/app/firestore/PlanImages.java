package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.b_2;

public abstract class PlanImages
{

    /**
     * The path is configs/plans/images. imagesQuery below returns this same collection with no
     * filter added.
     */
    public static b_2 imagesCollection(FirebaseFirestore firestore)
    {
        return firestore.d("configs").O("plans").i("images");
    }

    public static a0_2 imagesQuery(FirebaseFirestore firestore)
    {
        return imagesCollection(firestore);
    }

}
