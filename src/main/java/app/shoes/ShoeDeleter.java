/*
 * Deletes one of a user's shoes. It checks both ids and tries to delete the shoe photo from
 * storage. Then, in one Firestore transaction, it clears the shoe link on each workout listed in
 * the shoe document, deletes that document and removes its entry from the user's shoes map.
 * deleteShoe runs these steps in order, and each step is deferred until the one before it
 * completes.
 */
package app.shoes;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;
import app.storage2.ShoePhotoReferences;
import app.userbest.ShoesRemoteEntity;
import app.userbest.WorkoutRemoteEntity;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

import java.util.Objects;

import java.util.Iterator;

public class ShoeDeleter {

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource paths;
    private final ShoePhotoReferences storagePaths;
    private final TaskAdapter taskAdapter;

    public ShoeDeleter(FirebaseFirestore firestore, FirestoreDataSource paths, ShoePhotoReferences storagePaths, TaskAdapter taskAdapter) {
        this.firestore = firestore;
        this.paths = paths;
        this.storagePaths = storagePaths;
        this.taskAdapter = taskAdapter;
    }

    public Completable deleteShoe(String userId, String shoesId) {
        return validateIdsAsync(userId, shoesId)
                .andThen(Completable.defer(() -> deleteShoeStorageAsync(userId, shoesId)))
                .andThen(Completable.defer(() -> deleteShoeDocument(userId, shoesId)));
    }

    private CompletableSource deleteShoeStorageAsync(String userId, String shoesId) {
        return deleteShoeStorage(userId, shoesId);
    }

    private CompletableSource deleteShoeDocument(String userId, String shoesId) {
        return taskAdapter.toCompletable(firestore.runTransaction(transaction -> deleteShoeInTransaction(
                userId,
                shoesId,
                transaction)));
    }

    private Void deleteShoeInTransaction(String userId, String shoesId, Transaction transaction) throws FirebaseFirestoreException {
        return deleteShoeData(
                transaction,
                userId,
                shoesId);
    }

    /**
     * An empty id throws IllegalArgumentException, and a null id fails with NullPointerException
     * on isEmpty. In both cases validateIdsAsync turns the exception into an error before any
     * storage or database work.
     */
    private static void validateIds(String userId, String shoesId) {
        if (userId.isEmpty()) {
            throw new IllegalArgumentException("UserId must not be empty.");
        }
        if (shoesId.isEmpty()) {
            throw new IllegalArgumentException("ShoesId must not be empty.");
        }
    }

    private Completable validateIdsAsync(String userId, String shoesId) {
        return Completable.fromAction(() ->
                validateIds(userId, shoesId)
        );
    }

    Void deleteShoeData(Transaction transaction, String userId, String shoesId) throws FirebaseFirestoreException {
        DocumentReference shoesRef = this.paths.getUserById(shoesId);
        // The shoe document is read first because its workouts map decides which workout documents
        // need updating, and transaction reads must precede writes.
        ShoesRemoteEntity shoes = (ShoesRemoteEntity) transaction.get(shoesRef).toObject(ShoesRemoteEntity.class);
        if (shoes == null) {
            throw new FirebaseFirestoreException("UserShoes document not found",
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }

        // Unlink the workouts that referenced these shoes.
        if (shoes.getWorkouts() != null && !shoes.getWorkouts().isEmpty()) {
            Iterator<WorkoutRemoteEntity> it = shoes.getWorkouts().values().iterator();
            while (it.hasNext()) {
                WorkoutRemoteEntity workout = it.next();
                // A workout entry without a workout id throws NullPointerException here. That
                // fails the whole transaction, so no document is changed.
                DocumentReference workoutRemoteEntityRef = this.paths.getTagById(Objects.requireNonNull(workout.getWorkoutId()));
                transaction.update(workoutRemoteEntityRef, "shoesId", null);
            }
        }
        transaction.delete(shoesRef);
        DocumentReference userRef = this.paths.getWorkoutById(userId);
        // The dotted path removes only this shoe's key from the shoes map. For example, shoesId
        // "s1" deletes the field shoes.s1 and keeps the other entries.
        transaction.update(userRef, "shoes." + shoesId, FieldValue.delete());

        return null;
    }

    /**
     * onErrorComplete swallows any storage failure, such as a shoe that has no photo, so the
     * document deletion still goes ahead.
     */
    private Completable deleteShoeStorage(String userId, String shoesId) {
        return taskAdapter.toCompletable(storagePaths.getShoePhotoReference(userId, shoesId)
                .delete()).onErrorComplete();
    }
}
