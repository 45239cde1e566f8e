/*
 * Configures PermissionRepository for POST_NOTIFICATIONS alone; the base class does the checking
 * and asking.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.settings.RxPreferences;

/**
 * Posting notifications (the run notification), asked from Android 13.
 */
public class NotificationsPermissionRepository extends PermissionRepository {

    /**
     * Below TIRAMISU the base counts it as granted and never asks.
     */
    public NotificationsPermissionRepository(FragmentActivity activity, RxPreferences preferences) {
        super(activity, preferences, Build.VERSION_CODES.TIRAMISU, Manifest.permission.POST_NOTIFICATIONS);
    }
}
