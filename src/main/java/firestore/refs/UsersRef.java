/*
 * Resolves references into the top-level users collection. Documents are reachable only by a known
 * id, since newDocument always throws DatabaseException with UNIMPLEMENTED instead of generating
 * one.
 */
package firestore.refs;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;

public class UsersRef implements CollectionRef {

    private final FirebaseFirestore firestore;

    public UsersRef(FirebaseFirestore firestore) {
        this.firestore = Objects.requireNonNull(firestore);
    }

    @Override
    public DocumentReference document(String id) {
        // A null id fails with NullPointerException before Firestore is touched.
        Objects.requireNonNull(id);
        return collection().document(id);
    }

    @Override
    public CollectionReference collection() {
        return firestore.collection("users");
    }

    @Override
    public DocumentReference newDocument() throws DatabaseException {
        // Thrown on every call, before any reference is built.
        throw new DatabaseException(DatabaseException.ErrorCode.UNIMPLEMENTED, "User document cannot be created");
    }
}
