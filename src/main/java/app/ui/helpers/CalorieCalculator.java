/*
 * Estimates calories burned from GPS movement with an oxygen uptake formula: pace and slope give
 * VO2, which is scaled by body weight and elapsed minutes. caloriesBetweenPoints converts two
 * stored GPS samples into Location objects and defers to caloriesBetweenLocations.
 * estimateCalories applies the flat-ground form of the same formula to a total distance and time.
 */
package app.ui.helpers;

import android.location.Location;

import org.brimeria.core.domain.model.workout.GpsData;

public abstract class CalorieCalculator {

    public static double caloriesBetweenLocations(Location previous, Location current, float weight) {
        // Identical coordinates return 0 before distance can be used as a divisor for the slope.
        if (previous.getLatitude() == current.getLatitude() && previous.getLongitude() == current.getLongitude()) {
            return 0;
        }
        double calories;
        double distance = previous.distanceTo(current);
        // Timestamps are in milliseconds, so points 30000 ms apart give 0.5 minutes.
        double timeMinutes = (double) (current.getTime() - previous.getTime()) / (1000 * 60);
        double slope;
        // An altitude of exactly 0 on either point is treated as unknown, and the step counts as
        // flat.
        if (previous.getAltitude() == 0 || current.getAltitude() == 0) {
            slope = 0;
        } else {
            // Rise over horizontal distance, capped at 1, which is a 45 degree climb; descents
            // stay negative and lower the estimate.
            slope = (current.getAltitude() - previous.getAltitude()) / distance;
            if (slope > 1) slope = 1;
        }
        // Speed in metres per second times 60 gives metres per minute, so 3 m/s becomes 180.
        double pace = current.getSpeed() * 60;
        // Oxygen uptake estimate from horizontal pace and slope
        double VO2 = 0.2 * pace + pace * slope * 0.9 + 3.5;
        // With pace 180, slope 0 and weight 70, VO2 is 39.5 and the result is 5 × 2.765 × 0.5 =
        // 6.91 for a 30 s step.
        calories = (5 * (VO2 * weight / 1000) * timeMinutes);
        // Steep descents, or a current time earlier than the previous one, can make the result
        // negative, so it is floored at 0.
        if (calories < 0) calories = 0;
        new StringBuilder()
                .append("calculateBurnedCalories: calories=").append(calories);
        return calories;
    }

    public static double caloriesBetweenPoints(GpsData previous, GpsData current, float weight) {
        double calories = 0;
        // Only points on the same track are compared, and a pair spanning two tracks contributes
        // 0.
        if (previous.getTrk() == current.getTrk()) {
            Location locationPrevious = new Location("Previous location");
            locationPrevious.setLatitude(previous.getPt().getLatitude());
            locationPrevious.setLongitude(previous.getPt().getLongitude());
            locationPrevious.setAltitude(previous.getAlt());
            locationPrevious.setTime(previous.getTs());
            locationPrevious.setSpeed(previous.getSpd());
            Location locationCurrent = new Location("Current location");
            locationCurrent.setLatitude(current.getPt().getLatitude());
            locationCurrent.setLongitude(current.getPt().getLongitude());
            locationCurrent.setAltitude(current.getAlt());
            locationCurrent.setTime(current.getTs());
            locationCurrent.setSpeed(current.getSpd());
            calories = caloriesBetweenLocations(locationPrevious, locationCurrent, weight);
        }
        return calories;
    }

    public static double estimateCalories(double distance, double time, float weight) {
        // time is divided by 60 to get minutes; if distance is in metres and time in seconds, 1800
        // over 600 gives pace 180 and, at weight 70, a result of 138.25.
        double pace = distance / (time / 60);
        double VO2 = 3.5 + (0.2 * pace);
        double estimatedCalories = (5 * (VO2 * weight / 1000) * (time / 60));
        if (estimatedCalories < 0) {
            estimatedCalories = 0;
        }
        return estimatedCalories;
    }
}
