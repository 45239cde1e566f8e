/*
 * Declares synchronous checks, LiveData streams and revoke requests for six runtime permissions,
 * plus start and dispose to begin and end tracking; LiveData getters exist only for location,
 * notifications and activity recognition.
 */
package permission.state;

import androidx.lifecycle.LiveData;

public interface PermissionStateSource {
    boolean isActivityRecognitionGranted();

    void revokeActivityRecognition();

    void revokeBluetoothConnect();

    boolean isPhoneStateGranted();

    LiveData observeNotificationsGranted();

    boolean isBluetoothConnectGranted();

    boolean isLocationGranted();

    LiveData observeActivityRecognitionGranted();

    void revokeBluetoothScan();

    void revokeNotifications();

    boolean isNotificationsGranted();

    boolean isBluetoothScanGranted();

    void dispose();

    void start();

    LiveData<Boolean> observeLocationGranted();

    void revokeLocation();

    void revokePhoneState();
}
