/*
 * Provides stateless UI helpers: compact number formatting with fallbacks per API level,
 * dp-to-pixel conversion, and layered theme lookups. getElevatedThemeColor builds on
 * getThemeColor, which builds on getThemeResourceId. Two checks cover empty text and running in
 * Firebase Test Lab.
 */
package app.ui.helpers;

import android.content.Context;
import android.icu.number.Notation;
import android.icu.number.NumberFormatter;
import android.icu.text.CompactDecimalFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * Collection of generic UI utilities
 */
public abstract class UiUtils {

    /**
     * Formats a number in its simplified version, i.e 10000 -> 10k, valid for locales where
     * this short-formatting is used
     * @param numberToFormat number not formatted
     * @param currentLocale locale to apply
     * @return formatted string
     */
    public static String formatCompactNumber(int numberToFormat, Locale currentLocale) {
        // API 30 and above uses ICU NumberFormatter and API 24–29 uses CompactDecimalFormat. Older
        // devices take the manual branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return NumberFormatter.withLocale(currentLocale)
                    .notation(Notation.compactShort())
                    .format(numberToFormat)
                    .toString();
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return CompactDecimalFormat.getInstance(
                    currentLocale,
                    CompactDecimalFormat.CompactStyle.SHORT)
                    .format(numberToFormat);
        }
        else {
            // exp counts powers of 1000: 1500 gives log ratio ≈ 1.06, exp 1, 1.5 and suffix 'k',
            // so "1.5 k". Returning early below 1000 keeps exp above 0, so charAt never gets -1.
            if (numberToFormat < 1000) return "" + numberToFormat;
            int exp = (int) (Math.log(numberToFormat) / Math.log(1000L));
            return String.format("%.1f %c", numberToFormat / Math.pow(1000L, exp), "kMBTPE".charAt(exp-1));
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Divides densityDpi by the 160 dpi baseline: 480 dpi gives 3.0, so 10 dp becomes 30 px.
        // The cast truncates any fraction.
        float density = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int)(dp * density);
    }

    public static int getThemeColor(Context context, int attr) {
        return ContextCompat.getColor(context, getThemeResourceId(context, attr));
    }

    public static int getElevatedThemeColor(Context context, int attr, float elevation) {
        return new ElevationOverlayProvider(context).compositeOverlayIfNeeded(getThemeColor(context, attr), elevation);
    }

    public static int getThemeResourceId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so the id is the resource the attribute finally points
        // at.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean isFirebaseTestLab(Context context) {
        // Only the exact string "true" counts; a missing setting gives false.
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}
