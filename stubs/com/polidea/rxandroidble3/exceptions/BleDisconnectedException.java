// Stand-in for RxAndroidBle3 (com.polidea.rxandroidble3, not served here): a connection to a device was lost or
// could not be made.
package com.polidea.rxandroidble3.exceptions;

public class BleDisconnectedException extends BleException {

    public BleDisconnectedException(String bluetoothDeviceAddress) {
        super("Disconnected from " + bluetoothDeviceAddress);
    }
}
