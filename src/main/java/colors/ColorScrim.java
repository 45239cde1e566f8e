package colors;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

/**
 * A scrim over the activity's surface colour: withAlpha(color, alpha) lays color at the given opacity (0..1) over the
 * theme's colorSurface, so the result is always opaque (alpha 0 gives the plain surface).
 */
public class ColorScrim {

    private final int surfaceColor;

    public ColorScrim(Activity activity) {
        this.surfaceColor = MaterialColors.getColor(activity, com.google.android.material.R.attr.colorSurface, Color.WHITE);
    }

    public int withAlpha(int color, float alpha) {
        int overlay = ColorUtils.setAlphaComponent(color, Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        return ColorUtils.compositeColors(overlay, surfaceColor);
    }
}
