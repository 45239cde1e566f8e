/*
 * Converts between metres and the user's display unit. A unit string equal to the imperialUnits
 * resource means miles and feet, and any other value means kilometres and metres.
 */
package app.ui.helpers;

import android.content.Context;

import org.brimeria.R;

public abstract class UnitConverter {
    public static int unitsToMeters(Context context, String unit, float value) {
        float distanceUnit = value;
        // For example, 5 imperial units become 8046.72 m, which the int cast truncates to 8046.
        if (unit.equals(context.getString(R.string.imperialUnits)))
            distanceUnit *= 1609.344f;
        else
            distanceUnit *= 1000f;
        return (int) distanceUnit;
    }

    public static float metersToDistanceUnit(Context context, String unit, int meters) {
        float distance;
        if (unit.equals(context.getString(R.string.imperialUnits))) {
            distance = (float) meters / 1609.344f;
        } else {
            distance = (float) meters / 1000f;
        }
        return distance;
    }

    public static float metersToElevationUnit(Context context, String unit, int meters) {
        float elevation;
        if (unit.equals(context.getString(R.string.imperialUnits))) {
            // Imperial elevation is in feet, so 100 m becomes about 328.08.
            elevation = (float) meters / 0.30480f;
        } else {
            elevation = meters;
        }
        return elevation;
    }
}
