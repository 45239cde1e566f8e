/*
 * Chart helpers for workout data: elevation gain and loss over GPS points, colours and names for
 * training zones, zone limits from StandardZones, and a horizontal bar bitmap with one coloured
 * segment per zone. zoneBarBitmap sizes each segment from the zone's time, colours it with
 * zoneColor and joins the segments left to right with appendBitmaps. zoneBarBitmapAsync runs the
 * same work on a supplied executor and hands the bitmap to a callback.
 */
package app.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.Executor;

import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

import org.brimeria.R;
import app.result.Callback;
import app.result.Result;

public abstract class ZoneChartUtils {

    public static Float[] elevationGainAndLoss(List<GpsData> gpsDataList) {
        // Stays null until the first altitude change, then records whether the most recent change
        // was downward.
        Boolean descending = null;
        float eg = 0;
        float el = 0;
        // A list of 0 or 1 points returns gain 0 and loss 0, and equal consecutive altitudes add
        // nothing.
        for (int i = 0; i < gpsDataList.size() - 1; i++) {
            // Pairs on different tracks are skipped, so the jump between two tracks is not
            // counted.
            if (gpsDataList.get(i).getTrk() == gpsDataList.get(i + 1).getTrk()) {
                double currentRouteElevation = gpsDataList.get(i).getAlt();
                double nextRouteElevation = gpsDataList.get(i + 1).getAlt();
                // The first change in altitude sets the direction and is counted. Later, the step
                // that reverses the direction is counted and flips the direction. For altitudes
                // 10, 8, 12, 15 the result is gain 7 and loss 2.
                if (descending == null) {
                    if (nextRouteElevation > currentRouteElevation) {
                        eg = (float) (eg + (nextRouteElevation - currentRouteElevation));
                        descending = false;
                    } else if (nextRouteElevation < currentRouteElevation) {
                        el = (float) (el + (currentRouteElevation - nextRouteElevation));
                        descending = true;
                    }
                } else {
                    if (descending) {
                        if (nextRouteElevation < currentRouteElevation) {
                            el = (float) (el + (currentRouteElevation - nextRouteElevation));
                        } else if (nextRouteElevation > currentRouteElevation) {
                            eg = (float) (eg + (nextRouteElevation - currentRouteElevation));
                            descending = false;
                        }
                    } else {
                        if (nextRouteElevation > currentRouteElevation) {
                            eg = (float) (eg + (nextRouteElevation - currentRouteElevation));
                        } else if (nextRouteElevation < currentRouteElevation) {
                            el = (float) (el + (currentRouteElevation - nextRouteElevation));
                            descending = true;
                        }
                    }
                }
            }
        }
        // Index 0 holds the gain and index 1 holds the loss.
        return new Float[]{eg, el};
    }

    private static Bitmap appendBitmaps(Bitmap firstBitmap, Bitmap secondBitmap) {
        // The result takes the first bitmap's height; every segment here is 30 px tall, so nothing
        // is clipped.
        Bitmap bitmapAppend = Bitmap.createBitmap(
                firstBitmap.getWidth() + secondBitmap.getWidth(),
                firstBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapAppend);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        canvas.drawBitmap(secondBitmap, firstBitmap.getWidth(), 0, null);
        return bitmapAppend;
    }

    /**
     * Zones 1 to 4 have their own colour, while 0 and any other value use the default colour.
     */
    public static int zoneColor(Context context, int zone) {
        return switch (zone) {
            case 1 -> ContextCompat.getColor(context, R.color.zone1Color);
            case 2 -> ContextCompat.getColor(context, R.color.zone2Color);
            case 3 -> ContextCompat.getColor(context, R.color.zone3Color);
            case 4 -> ContextCompat.getColor(context, R.color.zone4Color);
            default -> ContextCompat.getColor(context, R.color.defaultZoneColor);
        };
    }

    public static Bitmap zoneBarBitmap(Context context, List<TrainingZone> trainingZones) {
        Bitmap tempBitmap = null;
        // Time units per pixel: totals above 1000 are scaled so the bar is about 1000 px wide. For
        // times 3000, 1500 and 500, the divisor is 5 and the widths are 600, 300 and 100.
        int widthTime = 1;
        int totalTime = 0;
        for (int i = 0; i < trainingZones.size(); i++) {
            totalTime += trainingZones.get(i).getTime();
        }
        if (totalTime > 1000) widthTime = totalTime / 1000;
        for (int i = 0; i < trainingZones.size(); i++) {
            int width = trainingZones.get(i).getTime() / widthTime;
            // Very short zones still get a 1 px segment, so the bar can slightly exceed 1000 px.
            if (width < 1) width = 1;
            Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(zoneColor(context, trainingZones.get(i).getZone()));
            // Each append draws into a new, wider bitmap, so n segments create n - 1 combined
            // bitmaps along the way.
            if (tempBitmap == null) {
                tempBitmap = bitmap;
            } else {
                tempBitmap = appendBitmaps(tempBitmap, bitmap);
            }
        }
        // An empty list returns null.
        return tempBitmap;
    }

    public static void zoneBarBitmapAsync(
            Context context,
            List<TrainingZone> trainingZones,
            Executor executor,
            Callback callback) {
        // The callback runs on the executor's thread and always receives a success; an exception
        // inside zoneBarBitmap ends the task before the callback runs.
        executor.execute(() -> callback.onResult(Result.success(zoneBarBitmap(context, trainingZones))));
    }

    public static int zoneThemeColor(Context context, int trainingZone) {
        // Only resourceId is read, so each theme attribute must resolve to a colour resource; 0
        // and other values use defaultZoneAttr.
        TypedValue typedValue = new TypedValue();
        switch (trainingZone) {
            case 1 -> {
                context.getTheme().resolveAttribute(R.attr.zone1Attr, typedValue, true);
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
            case 2 -> {
                context.getTheme().resolveAttribute(R.attr.zone2Attr, typedValue, true);
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
            case 3 -> {
                context.getTheme().resolveAttribute(R.attr.zone3Attr, typedValue, true);
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
            case 4 -> {
                context.getTheme().resolveAttribute(R.attr.zone4Attr, typedValue, true);
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
            default -> {
                context.getTheme().resolveAttribute(R.attr.defaultZoneAttr, typedValue, true);
                return ContextCompat.getColor(context, typedValue.resourceId);
            }
        }
    }

    public static String zoneName(Context context, int zone) {
        // Only zones 0 to 4 have names, and any other value throws IllegalStateException.
        return switch (zone) {
            case 0 -> context.getString(R.string.zone0Name);
            case 1 -> context.getString(R.string.zone1Name);
            case 2 -> context.getString(R.string.zone2Name);
            case 3 -> context.getString(R.string.zone3Name);
            case 4 -> context.getString(R.string.zone4Name);
            default -> throw new IllegalStateException("Unexpected value: " + zone);
        };
    }

    public static float zoneLowerLimit(StandardZones standardZones, int zone) {
        // Zone n starts at standardZones.getValue(n) and zone 0 starts at 0; null zones give 0 for
        // every zone.
        if (standardZones == null) return 0f;
        return switch (zone) {
            case 0 -> 0;
            case 1 -> (float) standardZones.getValue(1);
            case 2 -> (float) standardZones.getValue(2);
            case 3 -> (float) standardZones.getValue(3);
            case 4 -> (float) standardZones.getValue(4);
            default -> throw new IllegalStateException("Unexpected value: " + zone);
        };
    }

    public static float zoneUpperLimit(StandardZones standardZones, int zone) {
        // Zone n ends where zone n + 1 starts, so zone 1 ends at getValue(2); zones 0 and 4 report
        // 0.
        if (standardZones == null) return 0;
        return switch (zone) {
            case 0 -> 0;
            case 1 -> (float) standardZones.getValue(2);
            case 2 -> (float) standardZones.getValue(3);
            case 3 -> (float) standardZones.getValue(4);
            case 4 -> 0;
            default -> throw new IllegalStateException("Unexpected value: " + zone);
        };
    }
}
