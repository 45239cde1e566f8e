/*
 * Takes a photo with the system camera into a FileProvider Uri and passes that Uri on. launch
 * builds the target Uri, remembers it in pendingUri and starts the TakePicture contract. The
 * saved-state provider writes pendingUri into the fragment's saved state, so handleResult can read
 * it back if the fragment was recreated while the camera was open. A success with a Uri goes to
 * the image listener; a failure, or a success with no Uri, goes to the error callback.
 */
package app.imagepicker2;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.IOException;

public class CameraLauncher {
    /**
     * The same key names both the saved-state provider entry and the Parcelable inside its Bundle.
     */
    private static final String STATE_PENDING_URI = "app.imagepicker2.CameraLauncher.pendingUri";
    private final Fragment fragment;
    private final ActivityResultLauncher<Uri> launcher;
    /**
     * Set by launch and read by handleResult; it is null after recreation until it is restored
     * from saved state.
     */
    private Uri pendingUri;

    public CameraLauncher(Fragment fragment, ImageResultListener imageResultListener, ErrorCallback errorCallback) {
        this.fragment = fragment;

        // Registration happens in the constructor, because Fragment.registerForActivityResult has
        // to be called before the fragment reaches the CREATED state.
        this.launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                success -> handleResult(errorCallback, imageResultListener, success)
        );
        fragment.getSavedStateRegistry().registerSavedStateProvider(STATE_PENDING_URI, () -> {
            Bundle state = new Bundle();
            state.putParcelable(STATE_PENDING_URI, pendingUri);
            return state;
        });
    }

    private void handleResult(ErrorCallback errorCallback, ImageResultListener imageResultListener, Boolean success) {
        // A null value here means the instance was recreated, so the Uri stored by the provider is
        // consumed once from restored state.
        if (pendingUri == null) {
            Bundle state = fragment.getSavedStateRegistry().consumeRestoredStateForKey(STATE_PENDING_URI);
            if (state != null) {
                pendingUri = state.getParcelable(STATE_PENDING_URI);
            }
        }
        if (success) {
            if (pendingUri == null) {
                errorCallback.onError(new IllegalStateException("TakePicture success but Uri was null"));
            } else {
                imageResultListener.onImageSelected(pendingUri);
            }
        } else {
            errorCallback.onError(new IllegalStateException("TakePicture failed"));
        }
    }

    public void launch(String fileName) throws IOException {
        if (this.fragment.getContext() == null) {
            throw new IllegalArgumentException("Tried to launch without context");
        }

        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("Tried to launch without filename");
        }

        // A name of "avatar" becomes "avatar_captured.jpg" under the cache photos directory.
        fileName = fileName + "_captured.jpg";
        pendingUri = ImageFiles.fileProviderUri(fragment.getContext(), fileName);
        launcher.launch(pendingUri);
    }
}
