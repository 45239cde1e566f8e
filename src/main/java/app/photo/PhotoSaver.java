/*
 * Writes a bitmap into a content Uri that ImageFiles builds from the file name, and returns that
 * Uri through an RxJava Single. Calling save writes nothing. The compression and I/O run in
 * writeBitmap each time the Single is subscribed, on whatever thread the subscriber chooses.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.rxjava3.core.Single;

import app.imagepicker2.ImageFiles;

import java.util.Objects;

import java.io.IOException;
import java.io.OutputStream;

public class PhotoSaver {

    private final Context context;
    private final String fileName;
    private final Bitmap bitmap;
    private final Bitmap.CompressFormat format;
    private final int quality;

    public PhotoSaver(
            Context context,
            String fileName,
            Bitmap bitmap,
            Bitmap.CompressFormat format,
            int quality) {
        this.context = Objects.requireNonNull(context);
        this.fileName = Objects.requireNonNull(fileName);
        this.bitmap = Objects.requireNonNull(bitmap);
        this.format = Objects.requireNonNull(format);
        this.quality = quality;
    }

    public Single save() {
        return Single.fromCallable(this::writeBitmap);
    }

    /**
     * Any exception thrown here ends up as the Single's error rather than reaching the caller of
     * save. That includes the IllegalStateException for an empty path or a null stream.
     */
    private Uri writeBitmap() throws IOException {
        Uri photoUri = ImageFiles.fileProviderUri(context, fileName);
        if (photoUri.getPath() == null || photoUri.getPath().isEmpty()) {
            throw new IllegalStateException("Invalid photo Uri");
        }
        OutputStream stream = context.getContentResolver().openOutputStream(photoUri);
        if (stream != null) {
            try {
                // The quality value goes to compress unchanged, and format decides how it is
                // applied.
                bitmap.compress(format, quality, stream);
                stream.flush();
            } finally {
                // This runs even if compress or flush throws, so the content resolver stream is
                // released on every path.
                stream.close();
            }
        } else {
            throw new IllegalStateException("OutputStream was null");
        }
        return photoUri;
    }
}
