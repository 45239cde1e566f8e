/*
 * Provides two independent static helpers: one builds an android.resource URI for a resource id,
 * the other draws a view into a new bitmap.
 */
package app.ui.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

/**
 * Image helpers: the android.resource:// address of a drawable, and a bitmap of what a view shows.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build();
    }

    public static Bitmap captureView(View view) {
        // createBitmap rejects zero sizes, so a view not yet laid out yields a blank 1x1 bitmap
        // instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
