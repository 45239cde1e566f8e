/*
 * Builds GpsRepository around a Kalman position filter and a speed filter and feeds it hand-made
 * fixes. process emits an Optional that is empty while not recording or when a fix is rejected;
 * accepts answers the same question without filtering. The tests cover the recording switch, the
 * smoothing of a second fix and the dropping of repeated or out-of-order fixes.
 */
package app.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.location.speed.SpeedLocationFilter;
import location.filter.KalmanLocationFilter;
import logging.Logger;

/** The rules the recorder's GPS filters apply to each fix (Kalman position filter, speed filter). */
@RunWith(RobolectricTestRunner.class)
public class GpsRepositoryTest {

    /**
     * Longitude moves with latitude, offset from -9.1 by the latitude's change from 38.7: 38.7
     * gives -9.1 and 38.7001 gives -9.0999. Accuracy 5 and speed 3 are fixed for every fix.
     */
    private static Location fix(double latitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-9.1 + (latitude - 38.7));   // moving north-east
        location.setAccuracy(5f);
        location.setSpeed(3f);
        location.setTime(time);
        return location;
    }

    @Test
    public void fixesAreFilteredOnlyWhileRecording() {
        GpsRepository gps = new GpsRepository(new KalmanLocationFilter(),
                new SpeedLocationFilter(new Logger(RuntimeEnvironment.getApplication())));
        // Before startRecording, even a valid fix yields an empty Optional.
        assertFalse(gps.process(fix(38.7, 1_000)).blockingGet().isPresent());

        gps.startRecording();
        // The first fix after starting comes back unchanged to within 1e-9, since there is no
        // earlier estimate to blend it with.
        assertEquals(38.7, gps.process(fix(38.7, 1_000)).blockingGet().get().getLatitude(), 1e-9);

        gps.stopRecording();
        // After stopRecording, a new and later fix is dropped again.
        assertFalse(gps.process(fix(38.7001, 2_000)).blockingGet().isPresent());
    }

    @Test
    public void aLaterFixIsSmoothedTowardsTheEstimateAndGetsAMeasuredSpeed() {
        GpsRepository gps = new GpsRepository(new KalmanLocationFilter(),
                new SpeedLocationFilter(new Logger(RuntimeEnvironment.getApplication())));
        gps.startRecording();
        gps.process(fix(38.7, 1_000)).blockingGet();

        Location next = fix(38.7001, 2_000);   // about 14 m further, one second later
        assertTrue(gps.accepts(next));
        Location filtered = gps.process(next).blockingGet().get();
        // The output lies strictly between the previous estimate and the new measurement, which
        // shows it is blended and not copied.
        assertTrue(filtered.getLatitude() > 38.7 && filtered.getLatitude() < 38.7001);
        // The message carries the actual speed into the failure report.
        assertTrue("speed " + filtered.getSpeed(), filtered.getSpeed() > 0f);
    }

    @Test
    public void aFixThatIsNotNewOrNotLaterIsDropped() {
        GpsRepository gps = new GpsRepository(new KalmanLocationFilter(),
                new SpeedLocationFilter(new Logger(RuntimeEnvironment.getApplication())));
        gps.startRecording();
        gps.process(fix(38.7, 1_000)).blockingGet();

        // A later timestamp alone is not enough; the same position as the current estimate is
        // refused.
        assertFalse(gps.accepts(fix(38.7, 2_000)));   // same position as the estimate
        // A new position whose time equals the previous fix's time is dropped as not later.
        Optional<Location> stale = gps.process(fix(38.7002, 1_000)).blockingGet();
        assertFalse(stale.isPresent());
    }
}
