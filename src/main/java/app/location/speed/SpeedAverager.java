/*
 * Keeps a sliding window of recent location samples and returns a recency-weighted average of
 * their speeds. Each averageSpeed call stores a copy of the location and drops samples more than
 * 10 s older than it. It then averages what remains. The list is the only state and persists
 * between calls.
 */
package app.location.speed;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

class SpeedAverager {
    /**
     * Samples in insertion order. The last one is treated as the newest, so the weighting assumes
     * locations arrive in time order.
     */
    private final List locations = new ArrayList();
    private final Logger logger;

    public SpeedAverager(Logger logger) {
        this.logger = logger;
    }

    private float computeAverageSpeed() {
        float computedSpeed = 0f;
        if (locations.isEmpty()) {
            return 0f;
        } else if (locations.size() <= 1) {
            return ((Location) locations.get(0)).getSpeed();
        }

        // Time of the newest sample in the set.
        final var endTime = ((Location) locations.get(locations.size() - 1)).getTime();

        final List weightedSpeeds = new ArrayList();
        float totalTime = 0.0F;
        float weightedSpeedTotal = 0.0F;

        // Weighted average of the sample speeds: each speed is weighted by its interval length
        // divided by a recency factor, (seconds before the newest sample)^0.2 clamped to [1, 10],
        // so older samples count less.
        for (int i = 0; i < locations.size() - 1; i++) {
            // Interval i runs from sample i to sample i+1 and is credited with the later sample's
            // speed, so the oldest sample's speed never enters the average. Example: samples at 0
            // s, 1 s and 2 s with speeds 2, 3 and 4 give two 1 s intervals whose factors clamp to
            // 1, so the result is (3+4)/2 = 3.5.
            final float totalMovingTime = (((Location) locations.get(i + 1)).getTime() - ((Location) locations.get(i)).getTime()) / 1000.0F;
            var timeSinceMovementMS = ( endTime) - ((Location) locations.get(i + 1)).getTime();
            var timeSinceInMovingMS = timeSinceMovementMS / 1000.0F;
            // A sample 10 s before the newest gets 10^0.2 ≈ 1.58, so its interval counts about 63%
            // as much. Anything under 1 s old is clamped to a factor of 1.
            var recencyFactor = Math.pow(timeSinceInMovingMS, 0.2F);
            if ( recencyFactor <= 1) {
                recencyFactor = 1;
            } else if ( recencyFactor >= 10) {
                recencyFactor = 10;
            }
            final var time = recencyFactor;
            var weightedSpeedInMetersPerSecond = (((Location) locations.get(i + 1)).getSpeed() * ( totalMovingTime / time ));
            weightedSpeedTotal +=  weightedSpeedInMetersPerSecond;
            totalTime += totalMovingTime / time;
        }

        // Avoids dividing by zero when all samples share one timestamp.
        if (totalTime > 0.0D) {
            computedSpeed = weightedSpeedTotal / totalTime;
        }

        // Averages of 0.5 m/s or less count as standing still. SpeedSmoother resets its weighting
        // when it receives this 0.
        return computedSpeed > 0.5F ? computedSpeed : 0.0F;
    }
    /**
     * True when the location's time is strictly before the cutoff; a sample exactly at the cutoff
     * is kept.
     */
    private static boolean isLocationStale(long cutoffTime, Location loc) {
        if (loc.getTime() < cutoffTime) {
            String message = "updateLocations: Removed location: " + loc;
            return true;
        }

        return false;
    }
    public static boolean isStale(long cutoffTime, Location location) {
        return isLocationStale(cutoffTime, location);
    }

    private void addLocation(Location loc) {
        locations.add(loc);
        // The newly added sample is never removed here, because its time lies above its own
        // cutoff. The list is therefore non-empty whenever computeAverageSpeed runs from
        // averageSpeed.
        long expireLocation = ( loc.getTime()) - 10000L;
        locations.removeIf(new CutoffLocationPredicate(expireLocation));
    }

    public float averageSpeed(Location location) {
        // Stores a copy, so later setSpeed calls on the caller's Location do not alter the stored
        // sample.
        addLocation(new Location(location));
        float avgSpeed =  computeAverageSpeed();
        String prefix = "getAveragedSpeed: oldSpeed=";
        logger.log("4",prefix + location.getSpeed() + "; newSpeed=" + avgSpeed + "; size=" + locations.size());
        return avgSpeed;
    }
}
