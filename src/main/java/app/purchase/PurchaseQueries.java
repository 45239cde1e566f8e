/*
 * Static helpers that build Firestore references: the purchases collection, and a query on it that
 * keeps only documents whose userId field equals the given id.
 */
package app.purchase;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public abstract class PurchaseQueries {

    public static CollectionReference purchasesCollection(FirebaseFirestore firestore) {
        return firestore.collection("purchases");
    }

    public static Query purchasesForUser(FirebaseFirestore firestore, String userId) {
        return purchasesCollection(firestore).whereEqualTo("userId", userId);
    }

}
