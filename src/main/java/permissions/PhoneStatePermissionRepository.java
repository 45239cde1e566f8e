/*
 * Configures PermissionRepository for READ_PHONE_STATE alone; the base class does the checking and
 * asking.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.settings.RxPreferences;

/**
 * Phone state, for pausing a run during calls.
 */
public class PhoneStatePermissionRepository extends PermissionRepository {

    /**
     * With BASE as the minimum, it is checked and asked on every version.
     */
    public PhoneStatePermissionRepository(FragmentActivity activity, RxPreferences preferences) {
        super(activity, preferences, Build.VERSION_CODES.BASE, Manifest.permission.READ_PHONE_STATE);
    }
}
