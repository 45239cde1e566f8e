package firestore.refs;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

public class ShoesRef implements CollectionRef {

    private final FirebaseFirestore firestore;
    private final FirebaseAuth auth;

    public ShoesRef(FirebaseFirestore firestore,
                    FirebaseAuth auth) {
        this.firestore = Objects.requireNonNull(firestore);
        this.auth = Objects.requireNonNull(auth);
    }

    @Override
    public DocumentReference document(String id) {
        Objects.requireNonNull(id);
        return collection().document(id);
    }

    @Override
    public CollectionReference collection() {
        // Runs on every call, so the path follows the current value of auth.getUid(). A null value
        // throws before any path is built.
        Objects.requireNonNull(auth.getUid());
        // Shoes sit under a users document at users/{auth.getUid()}/shoes.
        return firestore.collection("users")
                .document(auth.getUid())
                .collection("shoes");
    }

    @Override
    public DocumentReference newDocument() {
        // Goes through collection(), so it needs the same non-null auth.getUid().
        return collection().document();
    }
}
