/*
 * Marks or unmarks one of a user's shoes as the main pair inside a Firestore transaction and
 * reports the result as an RxJava Completable. setMainShoe defers the work until subscription, and
 * updateMainShoe then runs the transaction and blocks until it ends. Inside it, applyMainShoe
 * reads the user document, validateAndSetMainShoe checks the data and flips flags in the shoes
 * map, and the map is written back to the "shoes" field.
 */
package app.shoes;

import app.data.firestore2.FirestoreDataSource;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Objects;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoesSimple;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MainShoeUpdater {
    private final FirebaseFirestore firestore;
    private final FirestoreDataSource userRepository;

    public MainShoeUpdater(FirebaseFirestore firestore, FirestoreDataSource userRepository) {
        this.firestore = firestore;
        this.userRepository = userRepository;
    }


    public static void unsetMainShoe(String docId, UserShoesSimple shoes) {
        clearMainShoeFlag(docId, shoes);
    }

    private Task runTransaction(DocumentReference userRef, String mainShoesId, boolean value) {
        return firestore.runTransaction((Transaction transaction) -> applyMainShoe(userRef, mainShoesId, value, transaction));
    }

    /**
     * Tasks.await blocks the calling thread and throws IllegalStateException on the Android main
     * thread, which the generic catch turns into onError, so subscribers need a background
     * scheduler.
     */
    private void updateMainShoe(String userId, String mainShoesId, boolean value, CompletableEmitter emitter) {
        DocumentReference userRef = userRepository.getWorkoutById(userId);
        Task task = runTransaction(userRef, mainShoesId, value);

        try {
            Tasks.await(task);
            if (task.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "Unexpected error"));
            }
        } catch (ExecutionException e) {
            // Exceptions raised inside the transaction arrive wrapped in ExecutionException and
            // their cause is passed on; a missing cause is replaced by an INTERNAL
            // DatabaseException.
            Throwable cause = Objects.requireNonNullElse(e.getCause(), new DatabaseException(DatabaseException.ErrorCode.INTERNAL, "ExecutionException without cause"));
            emitter.onError(cause);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Firestore may run this function more than once when the document changes concurrently; each
     * run re-reads the document, so the written map reflects the latest read.
     */
    private Void applyMainShoe(DocumentReference userRef, String mainShoesId, boolean value, Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot snapshot = transaction.get(userRef);
        UserProfile user = snapshot.toObject(UserProfile.class);

        Map<String, UserShoesSimple> updatedShoes = validateAndSetMainShoe(user, mainShoesId, value);
        transaction.update(userRef, "shoes", updatedShoes);
        return null;
    }

    /**
     * The unused docId parameter gives the method the key-and-value shape that Map.forEach
     * expects.
     */
    private static void clearMainShoeFlag(String docId, UserShoesSimple shoes) {
        shoes.setMainShoes(false);
    }

    public io.reactivex.rxjava3.core.Completable setMainShoe(String userId, String mainShoesId, boolean value) {
        return io.reactivex.rxjava3.core.Completable.create(emitter -> updateMainShoe(userId, mainShoesId, value, emitter));
    }


    /**
     * Mutates the profile's map in place and returns that same map. Example: with shoe a marked
     * main and b unmarked, value true for b clears a and then sets b, leaving b as the only main;
     * value false clears only the named shoe. Retired shoes can be unset but not set.
     */
    Map<String, UserShoesSimple> validateAndSetMainShoe(UserProfile user, String mainShoesId, boolean value)
    throws FirebaseFirestoreException {


        if (user == null) {
            throw new FirebaseFirestoreException("User document not found", FirebaseFirestoreException.Code.NOT_FOUND);
        }
        if (user.getShoes() == null) {
            throw new FirebaseFirestoreException("User has no shoes", FirebaseFirestoreException.Code.NOT_FOUND);
        }
        UserShoesSimple shoes = user.getShoes().get(mainShoesId);
        if (shoes == null) {
            throw new FirebaseFirestoreException("User shoes not found for ID=" + mainShoesId, FirebaseFirestoreException.Code.NOT_FOUND);
        }
        if (shoes.isRetired() && value) {
            throw new FirebaseFirestoreException("Retired shoes cannot be set to main", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }

        if (value) {
            user.getShoes().forEach(MainShoeUpdater::clearMainShoeFlag);
        }
        shoes.setMainShoes(value);

        return user.getShoes();

    }
}
