/*
 * Configures PermissionRepository for BLUETOOTH_CONNECT alone; the base class does all checking
 * and asking.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.settings.RxPreferences;

/**
 * Connecting to paired Bluetooth devices, asked from Android 12.
 */
public class BluetoothConnectPermissionRepository extends PermissionRepository {

    /**
     * Below S it counts as granted; its asked-before key is its own, separate from the scan
     * permission's.
     */
    public BluetoothConnectPermissionRepository(FragmentActivity activity, RxPreferences preferences) {
        super(activity, preferences, Build.VERSION_CODES.S, Manifest.permission.BLUETOOTH_CONNECT);
    }
}
