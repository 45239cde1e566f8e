package app.ui.helpers;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;

/**
 * Colours from the current theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The colour (or a colour list's default colour) the theme gives the attribute. */
    public static int getThemeColor(Context context, int attr) {
        return MaterialColors.getColor(context, attr, Color.BLACK);
    }
}
