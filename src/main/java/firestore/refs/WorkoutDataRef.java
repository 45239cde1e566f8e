/*
 * Resolves references into the top-level workoutData collection and builds each one fresh on every
 * call. document rejects a null id, and newDocument returns a reference with a Firestore-generated
 * id that writes nothing by itself.
 */
package firestore.refs;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

public class WorkoutDataRef implements CollectionRef {

    private final FirebaseFirestore firestore;

    public WorkoutDataRef(FirebaseFirestore firestore) {
        this.firestore = Objects.requireNonNull(firestore);
    }

    @Override
    public DocumentReference document(String id) {
        Objects.requireNonNull(id);
        return collection().document(id);
    }

    @Override
    public CollectionReference collection() {
        return firestore.collection("workoutData");
    }

    @Override
    public DocumentReference newDocument() {
        return collection().document();
    }
}
