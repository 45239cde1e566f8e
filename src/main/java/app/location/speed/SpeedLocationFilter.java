/*
 * Location filter that replaces a fix's speed with a filtered one computed off the caller's
 * thread. filterAsync submits filterLocation to the given executor. That method derives a speed
 * from the distance and time since the previous filtered fix, passes it through SpeedAverager and
 * then SpeedSmoother, and returns the result in a one-element list. start must run before
 * filtering because it creates both stages; stop discards them, and a later start gives them fresh
 * state. filterLocation, start and stop are synchronized on this object, so a filter pass never
 * sees the stages swapped midway.
 */
package app.location.speed;

import android.location.Location;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Arrays;
import java.util.List;

import locationfilter.LocationFilter;

import logging.Logger;

public class SpeedLocationFilter implements LocationFilter {

    private final Logger logger;
    /**
     * Previous filtered copy with its speed replaced; only its position and time are used. start
     * and stop leave it in place, so the first speed after a restart is measured from the last fix
     * before stop.
     */
    private Location lastLocation;
    private final List result;
    private SpeedAverager averagingFilter;
    private SpeedSmoother smoothingFilter;

    public SpeedLocationFilter(Logger logger1) {
        this.logger = logger1;
        // A fixed-size, single-slot list reused for every result. Each call returns a copy of it,
        // so a later call does not overwrite the value that earlier callers got.
        this.result = Arrays.asList(new Double[1]);
    }

    /**
     * Speed is straight-line distance over elapsed time; for example, 20 m in 4 s gives 5 m/s. A
     * zero or negative interval, or no previous fix, yields 0.
     */
    private float calculateCurrentSpeed(Location cl) {
        if (lastLocation != null) {
            final var defaultSpeed = cl.distanceTo(lastLocation);
            final float seconds = (cl.getTime() - lastLocation.getTime()) / 1000.F;
            float computedSpeed;
            if (seconds > 0.0F) {
                computedSpeed = defaultSpeed / seconds;
            } else {
                computedSpeed = 0.0F;
            }

            return computedSpeed;
        } else {
            logger.log("5", "calculateCurrentSpeed: LastLocation is null. Setting speed to 0");
            return 0.0F;
        }
    }

    // should be called from a background thread
    private synchronized List filterLocation(Location location) {
        List result;
        if (this.averagingFilter != null
                && this.smoothingFilter != null) {
            // Works on a copy so the caller's Location keeps its raw speed, which the log line
            // below reports.
            final var l = new Location(location);
            final var curSpeed = calculateCurrentSpeed(l);
            l.setSpeed(curSpeed);
            // The averager stores its own copy, so the setSpeed calls that follow leave the
            // averaged sample holding curSpeed.
            final var avgSpeed = averagingFilter.averageSpeed(l);
            l.setSpeed(avgSpeed);
            final var newSpeed = smoothingFilter.smoothSpeed(l);
            l.setSpeed(newSpeed);
            this.lastLocation = l;
            final String LOG_TAG = "5";
            final StringBuilder message = new StringBuilder();
            message.append("getFilteredValue: rawSpeed=");
            message.append(location.getSpeed());
            message.append(" curSpeed=");
            message.append(curSpeed);
            message.append(" avgSpeed=");
            message.append(avgSpeed);
            message.append(" newSpeed=");
            message.append(newSpeed);
            this.logger.log(LOG_TAG, message.toString());
            Double filteredSpeed = (double) newSpeed;
            result = this.result;
            result.set(0, filteredSpeed);
            return Arrays.asList(result.toArray(new Double[1]));

        } else {
            // Without start, the failure is recorded with Crashlytics instead of thrown, and the
            // caller gets a list holding null.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("getFilteredLocation: Tried to filter before initialization"));
            result = this.result;
            result.set(0, null);
        }

        return Arrays.asList(result.toArray(new Double[1]));
    }

    @Override
    public boolean accept(Location location) {
        // Every location is accepted, so this stage never rejects a fix.
        return true;
    }

    @Override
    public ListenableFuture filterAsync(Location location, ListeningExecutorService executorService) {
        // The future completes with the one-element list from filterLocation, or fails if the task
        // throws.
        return executorService.submit(() -> filterLocation(location));
    }

    @Override
    public synchronized void start() {
        // Clears the shared slot so no value from before the restart remains, then builds fresh
        // stages with empty windows and new smoothing state.
        this.result.set(0, null);
        this.averagingFilter = new SpeedAverager(this.logger);
        this.smoothingFilter = new SpeedSmoother(this.logger);
    }

    @Override
    public synchronized void stop() {
        this.averagingFilter = null;
        this.smoothingFilter = null;
    }
}
