/*
 * Opens the system image chooser and passes the chosen image's Uri on. The launcher is registered
 * in the constructor, before the fragment is created, and launch only starts an ACTION_PICK intent
 * over external media images. handleResult sends a non-null data Uri to the listener and reports
 * every other outcome to the error callback.
 */
package app.imagepicker2;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

public class GalleryPicker {
    private final ActivityResultLauncher<Intent> launcher;

    public GalleryPicker(Fragment fragment, ImageResultListener imageResultListener, ErrorCallback errorCallback) {
        this.launcher = fragment.registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                result -> handleResult(errorCallback, imageResultListener, result));
    }

    private static void handleResult(ErrorCallback errorCallback, ImageResultListener imageResultListener, ActivityResult result) {
        // Any code other than RESULT_OK, including a user cancel, reaches the error callback.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() == null) {
                errorCallback.onError(new IllegalStateException("Result Intent was null"));
            } else if (result.getData().getData() == null) {
                errorCallback.onError(new IllegalStateException("Result Uri was null"));
            } else {
                imageResultListener.onImageSelected(result.getData().getData());
            }
        } else {
            errorCallback.onError(new IllegalStateException("Result not OK. Code=" + result.getResultCode()));
        }
    }

    public void launch() {
        // ACTION_PICK on MediaStore's external images Uri limits the choice to images in shared
        // storage.
        Intent gallery_picker = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        launcher.launch(gallery_picker);
    }

}
