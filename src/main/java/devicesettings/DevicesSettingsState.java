package devicesettings;

/**
 * What the device settings screen shows: whether a scan runs and whether Bluetooth and location
 * are on. SettingsDevicesViewModel changes one instance and publishes it again.
 */
public class DevicesSettingsState {
    private boolean scanning;
    private boolean bluetoothEnabled;
    private boolean locationEnabled;

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }
}
