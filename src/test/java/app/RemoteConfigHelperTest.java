/*
 * Builds a real activity under Robolectric and starts a remote config fetch from it. It then
 * drains the main looper so that callbacks posted there run before the six static limit getters
 * are checked against fixed values.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Remote config: the limits come from the in-app defaults until a fetch activates other values. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {

    @Test
    public void limitsComeFromTheInAppDefaultsAndStayAfterAFetchWithNothingNew() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RemoteConfigHelper(activity).fetchRemoteConfig();
        // Without idling, callbacks queued on the main looper would still be pending when the
        // asserts read the limits.
        ShadowLooper.idleMainLooper();

        assertEquals(2, RemoteConfigHelper.getFreePlanCountLimit());
        assertEquals(20, RemoteConfigHelper.getPremiumPlanCountLimit());
        assertEquals(5, RemoteConfigHelper.getPlanMinTitleLength());
        assertEquals(20, RemoteConfigHelper.getPlanMinDescriptionLength());
        assertEquals(100, RemoteConfigHelper.getPlanTrainingCountLimit());
        assertEquals(7L, RemoteConfigHelper.getReviewRequestInterval());
    }
}
