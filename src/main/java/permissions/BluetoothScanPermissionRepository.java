/*
 * Configures PermissionRepository for BLUETOOTH_SCAN alone; the base class does all checking and
 * asking.
 */
package permissions;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.settings.RxPreferences;

/**
 * Scanning for Bluetooth devices (heart-rate monitors), asked from Android 12.
 */
public class BluetoothScanPermissionRepository extends PermissionRepository {

    /**
     * Below S it counts as granted, and it is asked and tracked apart from BLUETOOTH_CONNECT.
     */
    public BluetoothScanPermissionRepository(FragmentActivity activity, RxPreferences preferences) {
        super(activity, preferences, Build.VERSION_CODES.S, Manifest.permission.BLUETOOTH_SCAN);
    }
}
