package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.c_2;
import com.google.firebase.storage.h_2;

import app.result.Result;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import plan.StoragePaths;

import ra.m_2;

/**
 * Uploads the profile image and its thumbnail together and posts one Result when both are done.
 */
class ImageUploader {
    private final c_2 storage;
    private final String userId;
    private final byte[] imageBytes;
    private final byte[] thumbBytes;
    private final d0_2 result;

    ImageUploader(c_2 storage, String userId, byte[] imageBytes, byte[] thumbBytes, d0_2 result) {
        this.storage = storage;
        this.userId = userId;
        this.imageBytes = imageBytes;
        this.thumbBytes = thumbBytes;
        this.result = result;
    }

    /**
     * The list of upload results is ignored, and success carries null.
     */
    private void onUploadSuccess(InputStream fullImage, InputStream imageThumb, List it) {
        try {
            fullImage.close();
            imageThumb.close();
        } catch (IOException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        } finally {
            // Posted in finally so the result arrives even if closing a stream fails.
            result.p(Result.success(null));
        }

    }

    /**
     * Streams are closed on this path too. The upload's exception is posted regardless of close
     * errors.
     */
    private void onUploadError(InputStream fullImage, InputStream imageThumb, Exception e) {
        try {
            fullImage.close();
            imageThumb.close();
        } catch (IOException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        } finally {
            result.p(Result.failure(e));
        }
    }

    LiveData upload() {
        // Upload image and its thumbnail
        h_2 imageRef = StoragePaths.profileImageRef(storage, userId);
        h_2 imageThumbRef = StoragePaths.profileThumbRef(storage, userId);
        // Streams are closed once both uploads have finished
        InputStream fullImage = new ByteArrayInputStream(imageBytes);
        InputStream imageThumb = new ByteArrayInputStream(thumbBytes);

        m_2.i(imageRef.u(fullImage), imageThumbRef.u(imageThumb))
                .k(it -> onUploadSuccess(fullImage, imageThumb, (List) it))
                .h(e -> onUploadError(fullImage, imageThumb, e));
        return result;
    }
}
