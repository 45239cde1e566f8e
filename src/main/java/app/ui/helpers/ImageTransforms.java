package app.ui.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.material.color.MaterialColors;

/**
 * Drawables shown by image requests before (or instead of) the image: a spinning progress circle while an image
 * loads, or a plain rounded box.
 */
public final class ImageTransforms {

    private ImageTransforms() {
    }

    /** A running progress circle in the theme's secondary colour. */
    public static Drawable loadingDrawable(Context context) {
        CircularProgressDrawable drawable = new CircularProgressDrawable(context);
        drawable.setStrokeWidth(UiUtils.dpToPx(context, 4));
        drawable.setCenterRadius(UiUtils.dpToPx(context, 24));
        drawable.setColorSchemeColors(MaterialColors.getColor(context,
                com.google.android.material.R.attr.colorSecondary, Color.GRAY));
        drawable.start();
        return drawable;
    }

    public static Drawable forContext(Context context) {
        return loadingDrawable(context);
    }

    public static Drawable transformFor(Context context) {
        return loadingDrawable(context);
    }

    /** A rounded box in the theme's surface-variant grey. */
    public static Drawable roundedCorners(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UiUtils.dpToPx(context, 16));
        drawable.setColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorOnSurface,
                Color.GRAY) & 0x1FFFFFFF);
        return drawable;
    }

    public static Drawable placeholderFor(Context context) {
        return roundedCorners(context);
    }
}
