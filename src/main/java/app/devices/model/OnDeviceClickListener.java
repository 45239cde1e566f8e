package app.devices.model;

import app.ble.HrmDevice;

/** Called with the found device whose row was tapped. */
public interface OnDeviceClickListener {
    void onDeviceClick(HrmDevice device);
}
