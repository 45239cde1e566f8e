/*
 * Disables the GPS provider, creates a GpsStateMonitor with a direct executor and a listener that
 * records every reported state, then enables the provider. The first report must be the disabled
 * state at creation and the last must be enabled; any reports in between are not checked.
 */
package app.location2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GpsStateMonitorTest {

    @Test
    public void reportsTheGpsStateAtStartAndOnEveryProviderChange() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        List<Boolean> seen = new ArrayList<>();

        // Runnable::run executes callbacks on the calling thread, so reports land in the list
        // without another thread. The monitor itself is not kept; only the recorded list is
        // checked.
        new GpsStateMonitor(app, Runnable::run, seen::add);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider change is delivered through the main looper, so it reaches the listener
        // only after this drain.
        ShadowLooper.idleMainLooper();

        // The first entry is the state read at construction, before any change.
        assertEquals(Boolean.FALSE, seen.get(0));
        assertEquals(Boolean.TRUE, seen.get(seen.size() - 1));
    }
}
