/*
 * Configures PermissionRepository for the single ACTIVITY_RECOGNITION permission; checking, asking
 * and state tracking all happen in the base class.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.settings.RxPreferences;

/**
 * Activity recognition (step counting), asked from Android 10.
 */
public class ActivityRecognitionPermissionRepository extends PermissionRepository {

    /**
     * Below Q the base reports it granted without asking.
     */
    public ActivityRecognitionPermissionRepository(FragmentActivity activity, RxPreferences preferences) {
        super(activity, preferences, Build.VERSION_CODES.Q, Manifest.permission.ACTIVITY_RECOGNITION);
    }
}
