// Stand-in for RxAndroidBle3 (com.polidea.rxandroidble3, not served here): a scan could not start.
package com.polidea.rxandroidble3.exceptions;

public class BleScanException extends BleException {

    public static final int BLUETOOTH_DISABLED = 1;
    public static final int BLUETOOTH_NOT_AVAILABLE = 2;

    public BleScanException(int reason) {
        super(reason == BLUETOOTH_DISABLED ? "Bluetooth is disabled" : "Bluetooth is not available");
    }
}
