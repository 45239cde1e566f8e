/*
 * Replaces a shoe's photo. It uploads the file to the shoe's storage path and fetches its download
 * URL. It then writes a PhotoInfo with that URL and the upload time to both the user's shoes map
 * entry and the shoe document in one batch. updatePhoto links these steps as Rx streams, so the
 * storage metadata from the upload reaches the final write.
 */
package app.shoes;

import android.net.Uri;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;
import app.storage2.ShoePhotoReferences;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.StorageMetadata;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Date;

import org.brimeria.core.domain.model.shared.PhotoInfo;

public class ShoePhotoUpdater {

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource paths;
    private final ShoePhotoReferences storagePaths;
    private final TaskAdapter taskAdapter;

    public ShoePhotoUpdater(FirebaseFirestore firestore, FirestoreDataSource paths, ShoePhotoReferences storagePaths, TaskAdapter taskAdapter) {
        this.firestore = firestore;
        this.paths = paths;
        this.storagePaths = storagePaths;
        this.taskAdapter = taskAdapter;
    }

    public Completable updatePhoto(String userId, String shoesId, Uri uri) {
        // A failed id check stops the chain before any upload, and the upload is deferred so it
        // starts only after validation completes.
        return validateIdsAsync(userId, shoesId)
                .andThen(Single.defer(() -> uploadPhoto(userId, shoesId, uri)))
                .flatMapCompletable(metadata -> updatePhotoAfterUrl(
                        userId,
                        shoesId,
                        (StorageMetadata) metadata));
    }

    private SingleSource uploadPhoto(String userId, String shoesId, Uri uri) {
        return uploadPhotoFile(userId, shoesId, uri);
    }

    /**
     * The download URL is fetched after the upload because the file must exist first. The metadata
     * is held in the closure until the fields are written.
     */
    private CompletableSource updatePhotoAfterUrl(String userId, String shoesId, StorageMetadata metadata) {
        return getDownloadUrl(userId, shoesId)
                .flatMapCompletable(uri -> updatePhotoFields(
                        userId,
                        shoesId,
                        metadata,
                        (Uri) uri));
    }

    private CompletableSource updatePhotoFields(String userId, String shoesId, StorageMetadata metadata, Uri uri) {
        return writePhotoFields(userId, shoesId, uri, metadata);
    }

    /**
     * Empty ids throw IllegalArgumentException, and null ids fail on isEmpty with
     * NullPointerException.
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

    private Completable writePhotoFields(String userId, String shoesId, Uri uri, StorageMetadata metadata) {
        WriteBatch batch = this.firestore.batch();
        PhotoInfo photo = new PhotoInfo();
        photo.setUri(uri.toString());
        // The updated date comes from the storage metadata's update time in milliseconds, so it
        // reflects when storage accepted the file.
        photo.setUpdated(new Date(metadata.getUpdatedTimeMillis()));

        String fieldName = "shoes." + shoesId + ".photo";
        DocumentReference workoutRef = this.paths.getWorkoutById(userId);
        DocumentReference shoesRef = this.paths.getUserById(shoesId);

        // The same PhotoInfo is written to both places, so the summary and the document stay in
        // step, and both writes succeed or fail together.
        batch.update(workoutRef, fieldName, photo);
        batch.update(shoesRef, "photo", photo);

        return this.taskAdapter.toCompletable(batch.commit());
    }


    private Single uploadPhotoFile(String userId, String shoesId, Uri uri) {
        // Emits the storage metadata of the uploaded file, which later supplies the photo's update
        // time.
        return this.taskAdapter.toSingleMetadata(this.storagePaths.getShoePhotoReference(userId, shoesId).putFile(uri));
    }

    private Single getDownloadUrl(String userId, String shoesId) {
        return this.taskAdapter.toSingleUri(this.storagePaths.getShoePhotoReference(userId, shoesId).getDownloadUrl());
    }
}
