/*
 * Turns an image at a content URI into two WEBP byte arrays, a quality-70 image and a quality-10
 * thumbnail, scaled to the same width. loadThumbnail clamps or rejects the width on the caller's
 * thread and hands the decoding and compression to the injected executor. The outcome always
 * arrives as a posted LiveData pair of Results, either both successes or both failures.
 */
package app.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import app.result.Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * Loads original image from URI, compresses in 2 versions: the full image and a thumbnail
 */
public class ThumbnailLoader {

    private final Executor executor;

    public ThumbnailLoader(Executor executor) {
        this.executor = executor;
    }

    private static void compressAndDeliver(
            Context context, Uri sourceUri, int targetWidth, MutableLiveData<Pair<Result<byte[]>, Result<byte[]>>> outputStreamData)
    {
        // load from storage
        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri)) {
            // Decodes the whole image at full size before scaling. An undecodable stream yields
            // null, which becomes an exception reported as an unexpected error.
            Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
            if(inputStream == null || sourceBitmap == null)
                throw new Exception("Cannot open or decode bitmap");

            // resize to fit provided width
            int targetHeight = (int)((double)(sourceBitmap.getHeight() * targetWidth)/(double)sourceBitmap.getWidth());
            // The height computed above keeps the aspect ratio: a 4000x3000 source at width 1000
            // gives 3000*1000/4000 = 750.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);

            // compress bitmaps
            ByteArrayOutputStream imageOs = new ByteArrayOutputStream();
            ByteArrayOutputStream thumbOs = new ByteArrayOutputStream();
            boolean imageOk = resizedBitmap.compress(Bitmap.CompressFormat.WEBP, 70, imageOs);
            // The thumbnail comes from the same resized bitmap, so it has the image's dimensions
            // and differs only in quality.
            boolean thumbOk = resizedBitmap.compress(Bitmap.CompressFormat.WEBP, 10, thumbOs);
            // If either compression fails, both Results fail.
            if(imageOk && thumbOk) {
                Result<byte[]> imageResult = Result.success(imageOs.toByteArray());
                Result<byte[]> thumbResult = Result.success(thumbOs.toByteArray());
                outputStreamData.postValue(new Pair<>(imageResult, thumbResult));
            }
            else {
                Result<byte[]> imageResult = Result.failure(new Exception("Failed to compress image bitmap"));
                Result<byte[]> thumbResult = Result.failure(new Exception("Failed to compress thumb bitmap"));
                outputStreamData.postValue(new Pair<>(imageResult, thumbResult));
            }

            // release resources
            inputStream.close();
            imageOs.close();
            thumbOs.close();
        }
        catch(IOException e) {
            // I/O errors pass through unchanged to both Results; anything else is wrapped as an
            // unexpected error with the original exception as its cause.
            outputStreamData.postValue(new Pair<>(Result.failure(e), Result.failure(e)));
        }
        catch(Exception e) {
            outputStreamData.postValue(new Pair<>(
                    Result.failure(new Exception("Unexpected error", e)),
                    Result.failure(new Exception("Unexpected error", e))));
        }
    }

    /**
     * Loads image from uri, compresses and delivers 2 versions: a full-size image and a thumbnail, in 2 separate Results
     * @param context the context
     * @param sourceUri the uri
     * @param targetWidth width to resize the bitmap to, before compressing to bytearray
     * @param outputStreamData stream to deliver the results
     */
    public void loadThumbnail(
            Context context,
            Uri sourceUri,
            int targetWidth,
            MutableLiveData<Pair<Result<byte[]>, Result<byte[]>>> outputStreamData)
    {
        // Widths above 1920 are capped, for example 3000 becomes 1920. Zero or negative widths
        // fail at once without using the executor.
        if(targetWidth >= 1920) {
            targetWidth = 1920;
        }
        else if(targetWidth <= 0) {
            outputStreamData.postValue(new Pair<>(Result.failure(new Exception("Provided target width <=0")), Result.failure(new Exception("Provided target width <=0"))));
            return;
        }
        // The width is copied into a final local because the lambda cannot capture the reassigned
        // parameter.
        final int resizeWidth = targetWidth;
        executor.execute(() -> compressAndDeliver(context, sourceUri, resizeWidth, outputStreamData));
    }

}
