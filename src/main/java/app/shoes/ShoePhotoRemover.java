/*
 * Removes a shoe's photo. After checking both ids, it deletes the file from storage, then clears
 * the photo field in the user's shoes map entry and in the shoe document with one batched write.
 * removePhoto runs these steps in order, and each step is deferred until the one before it
 * completes.
 */
package app.shoes;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;
import app.storage2.ShoePhotoReferences;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

public class ShoePhotoRemover {

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource paths;
    private final ShoePhotoReferences storagePaths;
    private final TaskAdapter taskAdapter;

    public ShoePhotoRemover(FirebaseFirestore firestore, FirestoreDataSource paths, ShoePhotoReferences storagePaths, TaskAdapter taskAdapter) {
        this.firestore = firestore;
        this.paths = paths;
        this.storagePaths = storagePaths;
        this.taskAdapter = taskAdapter;
    }

    public Completable removePhoto(String userId, String shoesId) {
        return validateIdsAsync(userId, shoesId)
                .andThen(Completable.defer(() -> deleteStoredPhotoAsync(userId, shoesId)))
                .andThen(Completable.defer(() -> clearPhotoFieldsAsync(userId, shoesId)));
    }

    private CompletableSource deleteStoredPhotoAsync(String userId, String shoesId) {
        return deleteStoredPhoto(userId, shoesId);
    }

    private CompletableSource clearPhotoFieldsAsync(String userId, String shoesId) {
        return clearPhotoFields(userId, shoesId);
    }

    /**
     * Empty ids throw IllegalArgumentException, which validateIdsAsync turns into an error before
     * storage is touched.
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

    /**
     * No error is suppressed here, so a failed storage delete ends the chain and leaves the
     * Firestore photo fields as they are.
     */
    private Completable deleteStoredPhoto(String userId, String shoesId) {
        return this.taskAdapter.toCompletable(this.storagePaths.getShoePhotoReference(userId, shoesId).delete());
    }

    private Completable clearPhotoFields(String userId, String shoesId) {
        // A batch is enough because both writes are plain updates with no reads; they are applied
        // together or not at all.
        WriteBatch batch = this.firestore.batch();

        String fieldName = "shoes." + shoesId + ".photo";
        DocumentReference workoutRef = this.paths.getWorkoutById(userId);
        DocumentReference shoesRef = this.paths.getUserById(shoesId);

        batch.update(workoutRef, fieldName, null);
        batch.update(shoesRef, "photo", null);

        return this.taskAdapter.toCompletable(batch.commit());
    }
}
