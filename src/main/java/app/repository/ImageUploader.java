/*
 * Uploads a full image and its thumbnail from byte arrays to a user's two profile storage paths in
 * parallel and reports the combined outcome through the caller's LiveData. upload wraps each array
 * in a stream and starts both putStream calls. The success or failure handler then closes both
 * streams before posting a Result.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.result.Result;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import plan.StoragePaths;

import com.google.android.gms.tasks.Tasks;

class ImageUploader {
    private final FirebaseStorage storage;
    private final String userId;
    private final byte[] imageBytes;
    private final byte[] thumbBytes;
    private final MutableLiveData result;

    ImageUploader(FirebaseStorage storage, String userId, byte[] imageBytes, byte[] thumbBytes, MutableLiveData result) {
        this.storage = storage;
        this.userId = userId;
        this.imageBytes = imageBytes;
        this.thumbBytes = thumbBytes;
        this.result = result;
    }

    /**
     * The list of upload results is ignored. Success is posted from finally, so observers still
     * receive it if closing a stream throws; that IOException is only recorded to Crashlytics.
     */
    private void onUploadSuccess(InputStream fullImage, InputStream imageThumb, List it) {
        try {
            fullImage.close();
            imageThumb.close();
        } catch (IOException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        } finally {
            result.postValue(Result.success(null));
        }

    }

    /**
     * Mirrors onUploadSuccess but posts the upload failure; a close error is recorded and never
     * replaces it.
     */
    private void onUploadError(InputStream fullImage, InputStream imageThumb, Exception e) {
        try {
            fullImage.close();
            imageThumb.close();
        } catch (IOException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        } finally {
            result.postValue(Result.failure(e));
        }
    }

    LiveData upload() {
        // Upload image and its thumbnail
        StorageReference imageRef = StoragePaths.profileImageRef(storage, userId);
        StorageReference imageThumbRef = StoragePaths.profileThumbRef(storage, userId);
        // Streams are closed once both uploads have finished
        InputStream fullImage = new ByteArrayInputStream(imageBytes);
        InputStream imageThumb = new ByteArrayInputStream(thumbBytes);

        // The combined task succeeds only if both uploads succeed; otherwise the failure handler
        // receives the exception and no success is posted.
        Tasks.whenAllSuccess(imageRef.putStream(fullImage), imageThumbRef.putStream(imageThumb))
                .addOnSuccessListener(it -> onUploadSuccess(fullImage, imageThumb, (List) it))
                .addOnFailureListener(e -> onUploadError(fullImage, imageThumb, e));
        return result;
    }
}
