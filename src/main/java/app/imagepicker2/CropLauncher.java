/*
 * Sends an image Uri to the UCrop editor and reports the cropped result. launch checks its inputs,
 * names the output "<fileName>_cropped.webp" in the cache photos directory, applies options from
 * buildOptions and starts UCrop's intent through a StartActivityForResult launcher. handleResult
 * turns the returned ActivityResult into either a listener call with UCrop's output Uri or an
 * error callback. The launcher is registered in the constructor, so the object has to be created
 * before the fragment is created.
 */
package app.imagepicker2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.resources.ColorIds;

import com.yalantis.ucrop.UCrop;

import java.util.Objects;

import java.io.IOException;

public class CropLauncher {
    private final Fragment fragment;
    private final ActivityResultLauncher<Intent> launcher;

    public CropLauncher(Fragment fragment, ImageResultListener imageResultListener, ErrorCallback errorCallback) {
        this.fragment = fragment;

        this.launcher = fragment.registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                result -> handleResult(errorCallback, imageResultListener, result)
        );
    }

    /**
     * The checks run in a fixed order: missing Intent first, then the result code, then the output
     * Uri.
     */
    private static void handleResult(ErrorCallback errorCallback, ImageResultListener imageResultListener, ActivityResult result) {
        // This check comes before the result code, so a cancel that returns no Intent is reported
        // as "Result Intent was null", not as "Result not OK".
        if (result.getData() == null) {
            errorCallback.onError(new IllegalStateException("Result Intent was null"));
            return;
        }

        if (result.getResultCode() != Activity.RESULT_OK) {
            // UCrop puts its own Throwable in the result Intent; if none is there, a generic
            // "UCrop unknown error" is reported in its place.
            if (result.getResultCode() == UCrop.RESULT_ERROR) {
                Throwable outputError = UCrop.getError(result.getData());
                errorCallback.onError(Objects.requireNonNullElse(outputError, new IllegalStateException("UCrop unknown error")));
            } else {
                errorCallback.onError(new IllegalStateException("Result not OK. Code=" + result.getResultCode()));
            }
            return;
        }

        // UCrop returns the output Uri that launch passed in, so a successful crop gives the cache
        // file named there.
        Uri result_uri = UCrop.getOutput(result.getData());
        if (result_uri == null) {
            errorCallback.onError(new IllegalStateException("Result Uri was null"));
        } else {
            imageResultListener.onImageSelected(result_uri);
        }
    }

    private UCrop.Options buildOptions(Context context, int aspectRatioWidth, int aspectRatioHeight, int quality) {
        UCrop.Options options = new UCrop.Options();

        // Quality is clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        if (quality < 0) quality = 0;
        if (quality > 100) quality = 100;
        options.setCompressionQuality(quality);

        // A ratio part below 1 becomes 1, so (0, 9) gives a 1:9 ratio.
        aspectRatioWidth =  aspectRatioWidth >= 1 ? aspectRatioWidth : 1;
        aspectRatioHeight = aspectRatioHeight >= 1 ? aspectRatioHeight : 1;
        options.withAspectRatio(aspectRatioWidth, aspectRatioHeight);
        options.setToolbarTitle("");

        // Output is WEBP, matching the ".webp" suffix from launch, and is at most 1920 by 1080.
        options.setCompressionFormat(Bitmap.CompressFormat.WEBP);
        options.withMaxResultSize(1920, 1080);

        // The screen chrome of the crop activity uses the app's primary, accent and widget colors,
        // read from the given context.
        options.setStatusBarColor(ContextCompat.getColor(context, ColorIds.primary));
        options.setDimmedLayerColor(ContextCompat.getColor(context, ColorIds.primary));
        options.setToolbarColor(ContextCompat.getColor(context, ColorIds.primary));
        options.setRootViewBackgroundColor(ContextCompat.getColor(context, ColorIds.primary));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(context, ColorIds.accent));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, ColorIds.widget));
        return options;
    }

    public void launch(Uri sourceUri,
                       String fileName,
                       int aspectRatioWidth,
                       int aspectRatioHeight,
                       int quality) throws IOException {
        // A detached fragment has no context to build the Uri and Intent with, so launch refuses
        // to start.
        if (fragment.getContext() == null) {
            throw new IllegalArgumentException("Tried to launch without context");
        }

        if (sourceUri == null) {
            throw new IllegalArgumentException("Tried to launch without source");
        }

        if (fileName == null || fileName.isEmpty()) {
            throw new IllegalArgumentException("Tried to launch without filename");
        }

        fileName = fileName + "_cropped.webp";

        UCrop ucrop = UCrop.of(sourceUri, ImageFiles.fileUri(fragment.getContext(), fileName));
        ucrop.withOptions(buildOptions(fragment.getContext(), aspectRatioWidth, aspectRatioHeight, quality));

        Intent intent = ucrop.getIntent(fragment.getContext());
        launcher.launch(intent);
    }
}
