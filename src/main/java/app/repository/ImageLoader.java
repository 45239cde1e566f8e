/*
 * Builds an Image holding the storage paths of a user's profile picture and thumbnail, then posts
 * either that Image paired with the full image's metadata, or the failure, into the LiveData
 * supplied by the caller.
 */
package app.repository;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import app.result.Result;

import plan.StoragePaths;

import org.brimeria.core.domain.model.shared.Image;

class ImageLoader {
    private final FirebaseStorage storage;
    private final String userId;
    private final MutableLiveData result;

    ImageLoader(FirebaseStorage storage, String userId, MutableLiveData result) {
        this.storage = storage;
        this.userId = userId;
        this.result = result;
    }

    private void postImage(Image image, StorageMetadata loaded) {
        result.postValue(Result.success(new Pair<>(image, loaded)));
    }

    private void postError(Exception e) {
        result.postValue(Result.failure(e));
    }

    LiveData loadImage() {
        Image image = new Image();
        StorageReference imageRef = StoragePaths.profileImageRef(storage, userId);
        StorageReference imageThumbRef = StoragePaths.profileThumbRef(storage, userId);

        image.setImageRef(imageRef.getPath());
        image.setThumbRef(imageThumbRef.getPath());

        // Only the full image's metadata is requested; the thumbnail path is recorded but not
        // checked. The LiveData is returned at once and filled later by postValue.
        imageRef.getMetadata().addOnSuccessListener(loaded -> postImage(image, loaded))
                .addOnFailureListener(this::postError);

        return result;
    }
}
