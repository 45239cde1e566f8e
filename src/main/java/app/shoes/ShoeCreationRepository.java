/*
 * Creates a new shoe for a user. It checks the shoe's starting values, optionally uploads its
 * photo to storage, and then writes a summary into the user's shoes map and the full shoe document
 * in one Firestore transaction. createShoe chains these steps as Rx streams. The shoe id comes
 * from the document reference taken before the upload; UploadedPhoto carries it, and it is reused
 * as the photo's storage path and as the document and map key. When the new shoe is main, every
 * other summary loses its main flag in the same transaction.
 */
package app.shoes;

import android.net.Uri;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;
import app.storage2.ShoePhotoReferences;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.storage.StorageMetadata;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.shared.PhotoInfo;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserShoesSimple;

import app.userbest.ShoesRemoteEntity;

public class ShoeCreationRepository {

    /**
     * Carries the new shoe's id, the photo download uri and the photo's storage update time from
     * the upload step into the transaction; a null uri with updated 0 means the shoe has no photo.
     */
    static class UploadedPhoto {
        private final String shoeId;
        private final Uri uri;
        private final long updated;

        public UploadedPhoto(String shoeId, Uri uri, long updated) {

            this.shoeId = shoeId;
            this.uri = uri;
            this.updated = updated;
        }

        static String getShoeId(UploadedPhoto uploadedPhoto) {
            return uploadedPhoto.shoeId;
        }

        static long getUpdated(UploadedPhoto uploadedPhoto) {
            return uploadedPhoto.updated;
        }

        static Uri getUri(UploadedPhoto uploadedPhoto) {
            return uploadedPhoto.uri;
        }
    }

    private final FirebaseFirestore firestore;
    private final FirestoreDataSource paths;
    private final ShoePhotoReferences storagePaths;
    private final TaskAdapter taskAdapter;

    public ShoeCreationRepository(FirebaseFirestore firestore, FirestoreDataSource paths, ShoePhotoReferences storagePaths, TaskAdapter taskAdapter) {
        this.firestore = firestore;
        this.paths = paths;
        this.storagePaths = storagePaths;
        this.taskAdapter = taskAdapter;
    }

    /**
     * Validation runs first, and an error there ends the chain before anything is uploaded. The
     * upload is deferred, so the shoe reference is taken and storage work starts only after
     * validation has completed.
     */
    public Completable createShoe(String userId, UserShoes shoe, Uri uri, boolean isMain) {
        return validateNewShoeAsync(shoe)
                .andThen(io.reactivex.rxjava3.core.Single.defer(() -> uploadPhoto(uri, userId)))
                .flatMapCompletable(uploadedPhoto -> createShoeInTransaction(
                        userId,
                        shoe,
                        isMain,
                        (UploadedPhoto) uploadedPhoto));
    }

    Void writeShoe(Transaction transaction, String userId, UserShoes shoe, UploadedPhoto uploadedPhoto, boolean isMain) throws FirebaseFirestoreException {

        // The user profile is read before any write, because Firestore transactions need all reads
        // to come before writes. The shoe document reference is rebuilt from the id chosen in
        // uploadPhoto.
        DocumentReference workoutRef = this.paths.getWorkoutById(userId);
        DocumentReference shoesRef = this.paths.getUserById(UploadedPhoto.getShoeId(uploadedPhoto));
        UserProfile user = (UserProfile) transaction.get(workoutRef)
                .toObject(UserProfile.class);

        if (user == null) {
            throw new FirebaseFirestoreException("User document not found",
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }

        PhotoInfo RemotePhoto = null;
        // A photo is recorded only when the upload step produced both a uri and a nonzero update
        // time. The no-photo path passes null and 0, so RemotePhoto stays null and neither the
        // summary nor the document carries a photo.
        if (UploadedPhoto.getUri(uploadedPhoto) != null && UploadedPhoto.getUpdated(uploadedPhoto) != 0) {
            RemotePhoto = new PhotoInfo();
            RemotePhoto.setUri(UploadedPhoto.getUri(uploadedPhoto).toString());
            RemotePhoto.setUpdated(new Date(UploadedPhoto.getUpdated(uploadedPhoto)));
        }

        UserShoesSimple simpleShoe = new UserShoesSimple(shoesRef.getId(),
                shoe.getName(),
                shoe.isRetired(),
                isMain,
                RemotePhoto
        );

        Map<String, UserShoesSimple> shoes;
        // With no existing map a fresh one is used, and there are no other entries to unmark.
        if (user.getShoes() == null) {
            shoes = new HashMap<>();
        } else {
            shoes = user.getShoes();

            // New main shoes take the main flag from all others.
            if (isMain) {
                shoes.forEach(new MainShoesResetter());
            }
        }

        // The put comes after the reset, so the new entry keeps the isMain value it was built
        // with. For example, with A main and B not, creating C as main leaves A and B false and C
        // true.
        shoes.put(shoesRef.getId(), simpleShoe);

        // The whole shoes field is replaced with the updated map rather than merged key by key.
        transaction.update(workoutRef, "shoes", shoes);

        ShoesRemoteEntity detailShoe = ShoesRemoteEntity.toEntity(shoe);
        detailShoe.setShoesId(shoesRef.getId());
        detailShoe.setPhoto(RemotePhoto);

        // set without merge options writes the full document, so any data already at this
        // reference is replaced.
        transaction.set(shoesRef, detailShoe);

        return null;
    }

    private io.reactivex.rxjava3.core.Single getDownloadUrl(String userId, String shoeId) {
        return this.taskAdapter.toSingleUri(this.storagePaths.getShoePhotoReference(userId, shoeId).getDownloadUrl());
    }

    /**
     * The photo's updated value is the storage metadata's update time in milliseconds.
     */
    private static UploadedPhoto toUploadedPhoto(DocumentReference shoeReference, StorageMetadata metadata, Uri uri) {
        return new UploadedPhoto(shoeReference.getId(), uri, metadata.getUpdatedTimeMillis());
    }

    /**
     * Runs once the file is stored: fetches its download URL and pairs it with the shoe id and the
     * upload time.
     */
    private SingleSource attachPhoto(String userId, DocumentReference shoeReference, StorageMetadata metadata) {
        return getDownloadUrl(userId, shoeReference.getId())
                .map(uri -> toUploadedPhoto(shoeReference, metadata, (Uri) uri));
    }

    private SingleSource uploadPhoto(Uri uri, String userId) throws DatabaseException {
        // The new shoes reference is taken here so the photo's storage path and the document share
        // shoeReference.getId().
        DocumentReference shoeReference = this.paths.getUserSnapshot();

        // Without a photo no storage call is made, and the placeholder UploadedPhoto still carries
        // the id the document will use.
        if (uri != null) {
            return uploadPhotoTask(userId, shoeReference.getId(), uri)
                    .flatMap(metadata -> attachPhoto(
                            userId,
                            shoeReference,
                            (StorageMetadata) metadata));
        }

        return io.reactivex.rxjava3.core.Single.just(new UploadedPhoto(
                shoeReference.getId(),
                null,
                0));
    }

    private Void writeShoeWithPhoto(String userId, UserShoes shoe, UploadedPhoto uploadedPhoto, boolean isMain, Transaction transaction) throws FirebaseFirestoreException {
        return writeShoe(transaction, userId, shoe, uploadedPhoto, isMain);
    }

    private CompletableSource createShoeInTransaction(String userId, UserShoes shoe, boolean isMain, UploadedPhoto uploadedPhoto) {
        // Firestore may run the transaction function more than once when the documents it read
        // change during the attempt, so writeShoe re-reads the profile on each attempt.
        return this.taskAdapter.toCompletable(this.firestore.runTransaction(transaction -> writeShoeWithPhoto(
                userId,
                shoe,
                uploadedPhoto,
                isMain,
                transaction)));
    }

    /**
     * Called by MainShoesResetter for each map entry; the id is ignored and only the entry is
     * changed in place.
     */
    public static void clearMainFlag(String shoesId, UserShoesSimple entry) {
        unsetMainFlag(shoesId, entry);
    }

    private static void unsetMainFlag(String shoesId, UserShoesSimple entry) {
        entry.setMainShoes(false);
    }

    /**
     * Accepts only a blank new shoe: no start or end date, a distance limit other than 0, not
     * retired, and zero workout count, distance and duration. The checks run in that order, and
     * the first one that fails throws FAILED_PRECONDITION.
     */
    private static void validateNewShoe(UserShoes shoe) throws FirebaseFirestoreException {
        if (shoe.getStartDate() != null) {
            throw new FirebaseFirestoreException("StartDate must be empty",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
        if (shoe.getEndDate() != null) {
            throw new FirebaseFirestoreException("EndDate must be empty",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
        if (shoe.getLimitDistance() == 0) {
            throw new FirebaseFirestoreException("LimitDistance must not be greater than 0",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
        if (shoe.isRetired()) {
            throw new FirebaseFirestoreException("Retired flag must be set to false",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
        if (shoe.getCount() != 0) {
            throw new FirebaseFirestoreException("Workout count must be 0",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
        if (shoe.getDistance() != 0) {
            throw new FirebaseFirestoreException("Workout distance must be 0",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
        if (shoe.getDuration() != 0) {
            throw new FirebaseFirestoreException("Workout duration must be 0",
                    FirebaseFirestoreException.Code.FAILED_PRECONDITION);
        }
    }

    /**
     * Uploads the file to the storage reference for this user and shoe id and emits the resulting
     * storage metadata.
     */
    private io.reactivex.rxjava3.core.Single uploadPhotoTask(String userId, String shoeId, Uri uri) {
        return this.taskAdapter.toSingleMetadata(this.storagePaths.getShoePhotoReference(userId, shoeId).putFile(uri));
    }

    /**
     * fromAction turns a thrown validation exception into an error of the Completable at
     * subscription, instead of throwing at call time.
     */
    public Completable validateNewShoeAsync(UserShoes shoe) {
        return Completable.fromAction(() ->
                validateNewShoe(shoe)
        );
    }
}
