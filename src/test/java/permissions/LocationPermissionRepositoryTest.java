/*
 * Drives a location permission repository against Robolectric's simulated grants through three
 * phases that share one activity, shadow application and repository, so each phase starts from the
 * state the last one left. First, grant and deny changes reach the granted stream only on
 * refresh(). Next, revoke() while denied sends a system permission request, and replaying its
 * result makes the stream emit true. Last, after a further denial, revoke() opens the app's
 * details settings screen instead.
 */
package permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import app.settings.SharedRxPreferences;

/** Location permission state: granted/revoked as the system reports it, and asking for it. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionRepositoryTest {

    /**
     * Fine and coarse location are always granted or denied together, and the recorded request
     * must name exactly these two, in this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void followsGrantedAndRevokedStatesAndAsksForThePermission() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());
        // Denied before the repository is built, so the first state collected is false.
        app.denyPermissions(LOCATION);
        LocationPermissionRepository repository = new LocationPermissionRepository(activity,
                new SharedRxPreferences(activity));
        List<Boolean> states = new ArrayList<>();
        // Each emitted state is appended, which lets one list assertion check both the values and
        // how many times the stream fired.
        repository.observeGranted().subscribe(states::add);

        app.grantPermissions(LOCATION);
        repository.refresh();
        app.denyPermissions(LOCATION);
        repository.refresh();
        // A second refresh with nothing changed adds no entry, so repeated states are dropped and
        // the list stays false, true, false.
        repository.refresh();
        assertEquals(Arrays.asList(false, true, false), states);

        // Not granted: the system asks the user; the answer updates the state.
        repository.revoke().blockingAwait();
        // The shadow keeps the last permission request, so its request code and permissions can be
        // replayed through the activity below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(request.requestedPermissions));
        app.grantPermissions(LOCATION);
        // Granting in the shadow and then feeding this result back through the activity with the
        // recorded request code is what makes the stream emit true.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(false, true, false, true), states);

        // Refused for good after being asked once: the app's system settings page opens instead.
        app.denyPermissions(LOCATION);
        // The refresh lets the repository see the denial before revoke() is called a second time.
        repository.refresh();
        repository.revoke().blockingAwait();
        // The permission has already been requested once, so this revoke() starts the application
        // details settings intent rather than another request.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
