package app.ui.helpers;

import android.content.Context;

import java.util.Locale;

import org.brimeria.core.domain.model.plan.Training;

import app.resources.StringResources;

/**
 * Collection of utility methods handling / formatting a {@link Training}
 */
public abstract class TrainingUtils {

    /**
     * Sums the times counted at each zone included in current session
     * @param sessionZones the zones
     * @return total time, in seconds
     */
    public static int totalZoneTime(Training sessionZones) {
        // An empty zone list gives 0.
        int totalTime= 0;
        for (int i=0; i<sessionZones.getZones().size(); i++) {
            totalTime += sessionZones.getZones().get(i).getTime();
        }
        return totalTime;
    }

    /**
     * Converts a distance given in meters into the user's preferred measurement units.
     * @param context current context
     * @param measurementUnitsInput the stored unit system: imperial (miles) or metric (kilometers)
     * @param userInput distance in meters
     * @return distance in miles or kilometers
     */
    public static float toDistanceUnits(Context context, String measurementUnitsInput, int userInput) {
        // Null units give 0. Any string other than imperial is treated as kilometers. For
        // example, 5000 m is about 3.107 mi or 5.0 km.
        float distanceThreshold = 0;

        if (measurementUnitsInput != null) {
            if (measurementUnitsInput.equals(context.getString(StringResources.unitMiles))) {
                // meters expressed in miles
                distanceThreshold = (float) userInput / 1609.344F;
            } else {
                // meters expressed in kilometers
                distanceThreshold = (float) userInput / 1000.0F;
            }
        }
        return distanceThreshold;
    }

    /**
     * Same as {@link #toDistanceUnits} but in the opposite way
     */
    public static int fromDistanceUnits(Context context, String measurementUnitsInput, float distanceIn) {
        // Rounds to whole meters. For example, 3.1 mi becomes 4988.97, which rounds to 4989 m.
        // Null units give 0.
        int distanceOutMeters = 0;
        if (measurementUnitsInput != null) {
            if (measurementUnitsInput.equals(context.getString(StringResources.unitMiles))) {
                // miles expressed in meters
                float distanceMeters = distanceIn * 1609.344F;
                distanceOutMeters = Math.round(distanceMeters);
            } else {
                // kilometers expressed in meters
                float distanceMeters = distanceIn * 1000.0F;
                distanceOutMeters = Math.round(distanceMeters);
            }
        }
        return distanceOutMeters;
    }

    /**
     * Reads "minutes:seconds", so "25:30" gives 1530. Null or an empty string gives 0. Otherwise
     * the string must contain a colon and numeric parts, or the index or parseInt throws.
     */
    public static int parseDuration(String duration) {
        int durationSeconds = 0;
        if (duration != null && !duration.equalsIgnoreCase("")) {
            String[] time = duration.split(":");
            durationSeconds = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
        }
        return durationSeconds;
    }

    public static String formatDuration(int duration) {
        String durationStr;
        // Below one hour the format is m:ss; from 3600 it is hh:mm:ss. So 3599 gives "59:59" and
        // 3600 gives "01:00:00".
        if (duration >= 3600) {
            durationStr = formatHms(duration);
        } else {
            durationStr = formatMinutesSeconds(duration, false);
        }
        return durationStr;
    }

    public static String formatMinutesSeconds(int timeSeconds, boolean limitAt99Minutes) {
        String timeStr;
        int minutes;
        int seconds;

        // With the limit on, 6000 s or more displays "99:99". Minutes are not padded: 125 gives
        // "2:05".
        if(limitAt99Minutes && timeSeconds >= 6000) {
            // limit at 99 minutes
            minutes = 99;
            seconds = 99;
        }
        else {
            minutes = timeSeconds / 60;
            seconds = timeSeconds % 60;
        }

        timeStr = String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
        return timeStr;
    }

    /**
     * e.g. 1 h 30 min
     */
    public static String formatDurationWords(int duration) {
        // Seconds are dropped once there is at least one hour: 5430 gives "1 h 30 min". Under an
        // hour, 90 gives "1 min 30 sec" and 45 gives "0 min 45 sec".
        String durationStr;
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours >= 1) {
            if (minutes != 0) {
                durationStr = String.format(Locale.getDefault(), "%d h %d min", hours, minutes);
            } else {
                durationStr = String.format(Locale.getDefault(), "%d h", hours);
            }
        } else {
            if (seconds != 0) {
                durationStr = String.format(Locale.getDefault(), "%d min %d sec", minutes, seconds);
            } else {
                durationStr = String.format(Locale.getDefault(), "%d min", minutes);
            }
        }
        return durationStr;
    }

    /**
     * Hours are not capped; each field is padded to two digits, so 3725 gives "01:02:05".
     */
    public static String formatHms(int timeSeconds) {
        int hours = timeSeconds / 3600;
        int minutes = (timeSeconds % 3600) / 60;
        int seconds = timeSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
