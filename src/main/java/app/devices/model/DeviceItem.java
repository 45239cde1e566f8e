package app.devices.model;

import java.util.Objects;

/**
 * The top row of the device settings screen and the state behind it: whether a scan runs, whether
 * Bluetooth and location are on, whether the scan found devices and whether no monitor is
 * connected. SettingsDevicesViewModel changes one instance and publishes it again; the screen
 * submits copies to its adapter.
 */
public class DeviceItem {
    private boolean scanning;
    private boolean bluetoothEnabled;
    private boolean locationEnabled;
    private boolean devicesFound;
    private boolean noDeviceConnected = true;

    public DeviceItem() {
    }

    public DeviceItem(DeviceItem other) {
        scanning = other.scanning;
        bluetoothEnabled = other.bluetoothEnabled;
        locationEnabled = other.locationEnabled;
        devicesFound = other.devicesFound;
        noDeviceConnected = other.noDeviceConnected;
    }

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

    public boolean isDevicesFound() {
        return devicesFound;
    }

    public void setDevicesFound(boolean devicesFound) {
        this.devicesFound = devicesFound;
    }

    public boolean isNoDeviceConnected() {
        return noDeviceConnected;
    }

    public void setNoDeviceConnected(boolean noDeviceConnected) {
        this.noDeviceConnected = noDeviceConnected;
    }

    public boolean isConnected() {
        return !noDeviceConnected;
    }

    /** The scan button shows a progress icon while a scan runs. */
    public boolean isLoading() {
        return scanning;
    }

    /** The scan button is offered only while no monitor is connected. */
    public boolean isButtonVisible() {
        return noDeviceConnected;
    }

    /** The divider separates the row from the found devices listed under it. */
    public boolean isDividerVisible() {
        return devicesFound;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceItem)) return false;
        DeviceItem that = (DeviceItem) o;
        return scanning == that.scanning && bluetoothEnabled == that.bluetoothEnabled
                && locationEnabled == that.locationEnabled && devicesFound == that.devicesFound
                && noDeviceConnected == that.noDeviceConnected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(scanning, bluetoothEnabled, locationEnabled, devicesFound, noDeviceConnected);
    }
}
