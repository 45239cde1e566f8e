/*
 * Changes one of four pace zone values on a user's profile document inside a Firestore
 * transaction, rejecting values that would break the ordering between neighbouring zones.
 * updatePace starts the transaction and returns the caller's LiveData immediately. writePaceZone
 * reads the profile, validates the value and writes one field. postSuccess or postError fills the
 * LiveData when the task settles.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.firestore.FirestorePaths;
import app.firestore.SingleDocumentFetcher;
import app.result.Result;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import org.brimeria.core.domain.model.user.UserProfile;

class PaceZoneUpdater {
    private final FirebaseFirestore firestore;
    private final String userId;
    final MutableLiveData result;

    PaceZoneUpdater(FirebaseFirestore firestore, String userId, MutableLiveData result) {
        this.firestore = firestore;
        this.userId = userId;
        this.result = result;
    }

    /**
     * Zones 1 to 4 map to blue, green, yellow and red, and paces must strictly decrease from blue
     * to red. For example, with blue 6.0 and yellow 4.0, a new green of 4.5 passes, while 4.0 or
     * 6.0 is rejected against its neighbours.
     */
    private Void writePaceZone(int zoneNumber, float pace, Transaction transaction) throws FirebaseFirestoreException {
        UserProfile user = (UserProfile) new SingleDocumentFetcher(transaction, FirestorePaths.userDocument(firestore, userId), UserProfile.class).fetch();

        // Without stored zones there is nothing to compare against, so the transaction fails with
        // INVALID_ARGUMENT and nothing is written.
        if (user.getPaceZones() == null) {
            throw new FirebaseFirestoreException("User have no paceZones", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }

        String pathModifier;
        boolean isInvalidData;
        switch (zoneNumber) {
            case 1:
                isInvalidData = pace <= user.getPaceZones().getValue(2);
                pathModifier = "paceZones.blue";
                break;
            case 2:
                isInvalidData = (pace >= user.getPaceZones().getValue(1)) || (pace <= user.getPaceZones().getValue(3));
                pathModifier = "paceZones.green";
                break;
            case 3:
                isInvalidData = (pace >= user.getPaceZones().getValue(2)) || (pace <= user.getPaceZones().getValue(4));
                pathModifier = "paceZones.yellow";
                break;
            case 4:
                isInvalidData = pace >= user.getPaceZones().getValue(3);
                pathModifier = "paceZones.red";
                break;
            // A zone number outside 1 to 4 is always rejected; the null path is never used because
            // the throw below comes first.
            default:
                isInvalidData = true;
                pathModifier = null;
                break;
        }
        if (isInvalidData) {
            throw new FirebaseFirestoreException("Wrong pace data. provided: Zone: " + zoneNumber + " pace: " + pace
                    + ". User: B: " + user.getPaceZones().getValue(1)
                    + " G: " + user.getPaceZones().getValue(2)
                    + " Y: " + user.getPaceZones().getValue(3)
                    + " R: " + user.getPaceZones().getValue(4)
                    , FirebaseFirestoreException.Code.INVALID_ARGUMENT);

        }

        // Only the chosen zone's nested field is updated, so the other zones keep their values.
        transaction.update(FirestorePaths.userDocument(firestore, userId), pathModifier, pace);
        return null;
    }

    /**
     * The transaction function returns null, so success carries a null value.
     */
    private void postSuccess(Void voidd) {
        result.postValue(Result.success(voidd));
    }

    private void postError(Exception e) {
        result.postValue(Result.failure(e));
    }

    LiveData updatePace(int zoneNumber, float pace) {
        // Update a pace zone in one field atomically as transaction that include:
        // - Read user profile paceZones
        // - Check if pace value is in a configured pace zones bounds:
        // Invalid values:
        // - pace <= greenZone
        // - pace >= blueZone || pace <= yellowZone
        // - pace >= greenZone || pace <= redZone
        // - pace >= yellowZone
        firestore.runTransaction(transaction -> writePaceZone(zoneNumber, pace, transaction))
                .addOnSuccessListener(this::postSuccess)
                .addOnFailureListener(this::postError);
        return result;
    }
}
