/*
 * Picks an image from the camera or the gallery and then crops it. Callers set the file name,
 * aspect ratio and quality through captureFromCamera or pickFromGallery. The camera and gallery
 * launchers pass their Uri to cropImage, which starts the crop with those stored settings, and
 * only the crop result reaches the caller's listener. The settings go through saved state, so an
 * instance made again after the fragment is recreated can still finish a pick that is in progress.
 * Exceptions from launching go to the error callback and are not thrown.
 */
package app.imagepicker2;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    private static final String STATE_CROP_SETTINGS = "app.imagepicker2.ImagePicker.cropSettings";
    private final CameraLauncher cameraLauncher;
    private final CropLauncher cropLauncher;
    private final GalleryPicker galleryLauncher;
    private final ErrorCallback errorListener;
    /**
     * Set by the two public entry points and read later by cropImage when the camera or gallery
     * returns.
     */
    private String fileName;
    private int aspectX;
    private int aspectY;
    private int quality;

    public ImagePicker(Fragment fragment, ImageResultListener imageResultListener, ErrorCallback errorCallback) {
        this.errorListener = errorCallback;
        // Camera and gallery results are not passed to the caller; they go straight into the crop
        // step.
        this.cameraLauncher = new CameraLauncher(fragment, uri -> cropImage(uri), errorCallback);
        this.galleryLauncher = new GalleryPicker(fragment, (uri) -> cropImage(uri), errorCallback);
        // Only the crop launcher gets the caller's listener, so the caller sees only cropped
        // images.
        this.cropLauncher = new CropLauncher(fragment, imageResultListener, errorCallback);
        // The three ints are saved as one array in the order aspect X, aspect Y, quality, and
        // restore reads them back in that order.
        fragment.getSavedStateRegistry().registerSavedStateProvider(STATE_CROP_SETTINGS, () -> {
            Bundle state = new Bundle();
            state.putString("fileName", fileName);
            state.putIntArray("crop", new int[]{aspectX, aspectY, quality});
            return state;
        });
        // A picker made again after the fragment was recreated gets the settings of the pick that
        // is still waiting for its result.
        Bundle restored = fragment.getSavedStateRegistry().isRestored()
                ? fragment.getSavedStateRegistry().consumeRestoredStateForKey(STATE_CROP_SETTINGS) : null;
        // Restored state can only be consumed once, so only the first picker built with this key
        // gets the settings back.
        if (restored != null) {
            int[] crop = restored.getIntArray("crop");
            this.fileName = restored.getString("fileName");
            this.aspectX = crop[0];
            this.aspectY = crop[1];
            this.quality = crop[2];
        }
    }

    /**
     * Exceptions from CropLauncher, such as a missing file name or a detached fragment, go to the
     * error callback.
     */
    private void cropImage(Uri croppedUri) {
        try {
            cropLauncher.launch(croppedUri, fileName, aspectX, aspectY, quality);
        } catch (Exception exception) {
            errorListener.onError(exception);
        }
    }

    public void captureFromCamera(String fileName, int aspectX, int aspectY, int quality) {
        // The settings are stored before launching because the result arrives later and cropImage
        // reads them then.
        this.fileName = fileName;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.quality = quality;
        try {
            cameraLauncher.launch(fileName);
        } catch (Exception exception) {
            errorListener.onError(exception);
        }
    }

    /**
     * The same settings are stored as for the camera, so both sources crop the same way.
     */
    public void pickFromGallery(String fileName, int aspectX, int aspectY, int quality) {
        this.fileName = fileName;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.quality = quality;
        try {
            galleryLauncher.launch();
        } catch (Exception exception) {
            errorListener.onError(exception);
        }
    }

    public interface ImagePickerFactory {
        ImagePicker create(ImageResultListener listener, ErrorCallback errorCallback);
    }
}
