package app.ui.helpers;

import android.app.Activity;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationBarView;

import com.google.android.material.elevation.ElevationOverlayProvider;
import app.resources.AttrIds;

public abstract class ThemeColorHelper {

    /**
     * Get a theme color with elevation
     * @param context the activity
     * @param navigationBar view whose elevation is applied to the color
     * @return elevated color
     */
    public static int getElevatedSurfaceColor(Activity context, NavigationBarView navigationBar) {
        // The attribute must point to a color resource, because resourceId is 0 when the theme
        // holds a literal color value.
        TypedValue colorvalue = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.surfaceColor, colorvalue, true);
        int backgroundColor = ContextCompat.getColor(context, colorvalue.resourceId);
        // The overlay strength follows the elevation passed from navigationBar.
        return new ElevationOverlayProvider(context).compositeOverlayIfNeeded(backgroundColor, navigationBar.getElevation());
    }
}
