/*
 * Smooths a stream of location fixes with a one-dimensional Kalman estimate of latitude and
 * longitude that share one variance. filterAsync runs filterLocation on the caller's executor.
 * That step asks LocationHistory whether the fix breaks the recent bearing pattern, passes the
 * answer into updateEstimate, and on success writes the smoothed point back into the history.
 * start must run before filtering: it creates the history and zeroes the state, so the next fix
 * seeds the estimate. After stop drops the history, each call yields two nulls.
 */
package location.filter;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.List;

import tracking.LocationFilter;

public class KalmanLocationFilter implements LocationFilter {
    /**
     * Reused output buffer; callers always get copies, so later calls never change lists already
     * handed out.
     */
    private final List filtered;
    private LocationHistory outlierFilter;
    private double latitude;
    private double longitude;
    private long timestampMillis;
    private double variance;

    public KalmanLocationFilter() {
        // This list has a fixed size of two: slot 0 holds latitude and slot 1 holds longitude. set
        // works, but add or remove would throw. Every call returns a copy of this instance.
        filtered = Arrays.asList(new Double[2]);
    }

    /**
     * Synchronized with start and stop so the history and the estimate change together; the result
     * is [latitude, longitude], or [null, null] when the fix is rejected or the filter is not
     * started.
     */
    private synchronized List filterLocation(@NonNull final Location input) {
        if (outlierFilter == null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception("getFilteredLocation: Tried to filter before initialization"));
            filtered.set(0, null);
            filtered.set(1, null);
            return Arrays.asList(filtered.toArray(new Double[2]));
        }
        // Copied so that writing the smoothed coordinates back does not alter the caller's
        // Location.
        final Location newLocation = new Location(input);
        if (updateEstimate(
                newLocation,
                outlierFilter.checkNewLocation(newLocation)
        )) {
            newLocation.setLatitude(latitude);
            newLocation.setLongitude(longitude);
            // The history's newest entry becomes the smoothed point, so later bearing checks
            // measure from filtered positions.
            outlierFilter.replaceLast(newLocation);
            filtered.set(0, latitude);
            filtered.set(1, longitude);
        } else {
            filtered.set(0, null);
            filtered.set(1, null);
        }
        return Arrays.asList(filtered.toArray(new Double[2]));
    }

    // One Kalman step: blends the new fix into the current estimate by a gain derived from the variances.
    private boolean updateEstimate(@NonNull final Location newLocation,
                                   final boolean isNewLocation) {
        // Accuracy is floored at 0.5. A fix flagged by the history uses the squared accuracy,
        // which shrinks the gain: accuracy 10 becomes 100, so the measurement term below is 10000
        // instead of 100.
        final double accuracy = isNewLocation
                ? Math.pow(Math.max(newLocation.getAccuracy(), 1f / 2.0f), 2)
                : Math.max(newLocation.getAccuracy(), 1f / 2.0f);
        // Variance is 0 after start or stop, so the next fix seeds the estimate directly;
        // resetState squares the accuracy, so accuracy 10 leaves variance 100.
        if (variance < 1f / 2.0f) {
            new StringBuilder()
                    .append("process: Variance: ")
                    .append(variance).append(" below limit, skipping filtering");
            resetState(
                    newLocation.getLatitude(),
                    newLocation.getLongitude(),
                    accuracy,
                    newLocation.getTime()
            );
            return true;
        }
        final long timestampDiff = newLocation.getTime() - timestampMillis;
        // Fixes no newer than the last accepted one are rejected, which also rules out zero
        // elapsed time.
        if (timestampDiff <= 0) return false;
        // Variance grows by elapsed seconds times speed squared. For example, 1000 ms at 2 m/s
        // adds 4, so 100 becomes 104, and with accuracy 10 the gain is 104 / (104 + 100) ≈ 0.51.
        final double newVariance = variance +
                timestampDiff * newLocation.getSpeed() * newLocation.getSpeed() / 1000f;
        final double gain = newVariance / (newVariance + accuracy * accuracy);
        final double newLatitude = latitude + gain * (newLocation.getLatitude() - latitude);
        final double newLongitude = longitude + gain * (newLocation.getLongitude() - longitude);
        // A NaN or out-of-range estimate is dropped and the previous state is kept.
        if (!Double.isNaN(newLatitude) && !(newLatitude < -90) && !(newLatitude > 90)
                && !Double.isNaN(newLongitude) && !(newLongitude < -180) && !(newLongitude > 180)) {
            latitude = newLatitude;
            longitude = newLongitude;
            timestampMillis = newLocation.getTime();
            // Posterior variance: with gain 0.51 and 104 it falls to about 51.
            variance = (1 - gain) * newVariance;
            new StringBuilder()
                    .append("process: Lat=")
                    .append(latitude)
                    .append(". Lon=")
                    .append(longitude)
                    .append(". Gain=")
                    .append(gain);
            return true;
        }
        return false;
    }

    /**
     * The third argument is a standard deviation; it is stored squared.
     */
    private void resetState(final double latitude,
                            final double longitude,
                            final double variance,
                            final long timestampMillis) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.variance = variance * variance;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public boolean isNewLocation(@NonNull final Location location) {
        // Latitude, longitude and time must each differ from the stored estimate for the fix to
        // count as new.
        return location.getLatitude() != latitude
                && location.getLongitude() != longitude
                && location.getTime() != timestampMillis;
    }

    @NonNull
    @Override
    public ListenableFuture filterAsync(@NonNull final Location location,
                           @NonNull final ListeningExecutorService executor) {
        // The lambda holds the caller's Location; filterLocation copies it only when the task
        // runs.
        return executor.submit(() -> filterLocation(location));
    }

    @Override
    public synchronized void start() {
        filtered.set(0, null);
        filtered.set(1, null);
        outlierFilter = new LocationHistory();
        resetState(0d, 0d, 0d, 0L);
    }

    @Override
    public synchronized void stop() {
        outlierFilter = null;
        resetState(0d, 0d, 0d, 0L);
    }
}
