/*
 * Resolves references into the userRoles subcollection nested at configs/roles/userRoles, so every
 * id given to document names a document under that path. newDocument always throws
 * DatabaseException with UNIMPLEMENTED, leaving document(id) as the only way to get a reference.
 */
package firestore.refs;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;

public class UserRolesRef implements CollectionRef {

    private final FirebaseFirestore firestore;

    public UserRolesRef(FirebaseFirestore firestore) {
        this.firestore = Objects.requireNonNull(firestore);
    }

    @Override
    public DocumentReference document(String id) {
        // A null id fails with NullPointerException before the nested path is built.
        Objects.requireNonNull(id);
        return collection().document(id);
    }

    @Override
    public CollectionReference collection() {
        return firestore.collection("configs")
                .document("roles")
                .collection("userRoles");
    }

    @Override
    public DocumentReference newDocument() throws DatabaseException {
        throw new DatabaseException(DatabaseException.ErrorCode.UNIMPLEMENTED, "UserRoles document cannot be created");
    }
}
