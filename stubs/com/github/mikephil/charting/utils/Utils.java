// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// Unit conversion helper used by renderers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
