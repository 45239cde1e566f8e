package app.repository;

import androidx.core.util.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.google.firebase.storage.c_2;
import com.google.firebase.storage.g_2;
import com.google.firebase.storage.h_2;

import app.result.Result;

import plan.StoragePaths;

import org.brimeria.core.domain.model.shared.Image;

/**
 * Loads the profile image and posts it paired with an Image that holds both storage references.
 */
class ImageLoader {
    private final c_2 storage;
    private final String userId;
    private final d0_2 result;

    ImageLoader(c_2 storage, String userId, d0_2 result) {
        this.storage = storage;
        this.userId = userId;
        this.result = result;
    }

    private void postImage(Image image, g_2 loaded) {
        result.p(Result.success(new d_2<>(image, loaded)));
    }

    private void postError(Exception e) {
        result.p(Result.failure(e));
    }

    LiveData loadImage() {
        Image image = new Image();
        h_2 imageRef = StoragePaths.profileImageRef(storage, userId);
        h_2 imageThumbRef = StoragePaths.profileThumbRef(storage, userId);

        // References are set before the load starts, so the posted pair always carries them.
        image.setImageRef(imageRef.o());
        image.setThumbRef(imageThumbRef.o());

        // Only the full image is loaded. The thumbnail contributes its reference alone.
        imageRef.l().k(loaded -> postImage(image, loaded))
                .h(this::postError);

        return result;
    }
}
