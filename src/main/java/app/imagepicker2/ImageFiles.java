package app.imagepicker2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public abstract class ImageFiles {

    public static Uri fileProviderUri(Context context, String fileName) throws IOException {
        File imagePath = new File(context.getCacheDir(), "photos");
        // If the folder already exists mkdirs is skipped, so a false return from mkdirs means the
        // folder could not be made.
        if (!imagePath.exists()) {
            boolean created = imagePath.mkdirs();
            if (!created) {
                throw new IOException("Cannot create photos dir");
            }
        }

        File file = new File(imagePath, fileName);
        // getUriForFile throws IllegalArgumentException unless this authority's provider has a
        // path configured that covers the cache photos folder.
        return FileProvider.getUriForFile(context, "org.brimeria.fileprovider", file);
    }

    public static Uri fileUri(Context context, String fileName) throws IOException {
        File imagePath = new File(context.getCacheDir(), "photos");
        if (!imagePath.exists()) {
            boolean created = imagePath.mkdirs();
            if (!created) {
                throw new IOException("Cannot create photos dir");
            }
        }

        File file = new File(imagePath, fileName);
        // The plain file Uri is used for UCrop's output, which is written inside this app's own
        // process.
        return Uri.fromFile(file);
    }

}
