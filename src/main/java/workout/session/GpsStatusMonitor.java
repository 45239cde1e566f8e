/*
 * Polls once a second on the io scheduler and derives a GPS status from the session's latest
 * GpsData: UNKNOWN before any sample exists, LOST when the sample is older than the timeout,
 * ONLINE otherwise.
 */
package workout.session;

import app.sensor.SensorStatus;
import app.time.TimeSource;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GpsStatusMonitor {
    private final TimeSource clock;
    private final WorkoutSession workoutSession;

    public GpsStatusMonitor(TimeSource timeSource, WorkoutSession workoutSession) {
        this.clock = timeSource;
        this.workoutSession = workoutSession;
    }

    private SensorStatus statusFor(long timeoutMs, Long tick) {
        if (this.workoutSession.getGpsData() == null) {
            return SensorStatus.UNKNOWN;
        }
        // With a 15000 ms timeout and a current time of 40000, a sample at 24000 is 16000 old and
        // reports LOST; one exactly 15000 old still reports ONLINE.
        if (this.clock.currentTimeMillis() - this.workoutSession.getGpsData().getTs() > timeoutMs) {
            return SensorStatus.LOST;
        }
        return SensorStatus.ONLINE;
    }

    public Observable statusStream(long timeoutMs) {
        return Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.io()).map(tick -> statusFor(timeoutMs, (Long) tick));
    }
}
