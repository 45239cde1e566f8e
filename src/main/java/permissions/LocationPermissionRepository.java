/*
 * Configures PermissionRepository to ask for fine and coarse location together.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.settings.RxPreferences;

/**
 * Precise location, for recording runs.
 */
public class LocationPermissionRepository extends PermissionRepository {

    /**
     * Checked on every version (BASE); both must be granted, while the asked-before key and the
     * rationale check use fine location only.
     */
    public LocationPermissionRepository(FragmentActivity activity, RxPreferences preferences) {
        super(activity, preferences, Build.VERSION_CODES.BASE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
