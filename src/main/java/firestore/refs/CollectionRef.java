/*
 * Contract for one Firestore collection: the collection reference, a document by id, and a new
 * document that may throw DatabaseException.
 */
package firestore.refs;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

import org.brimeria.core.common.exceptions.db.DatabaseException;

public interface CollectionRef {

    DocumentReference document(String id);

    CollectionReference collection();

    DocumentReference newDocument() throws DatabaseException;
}
