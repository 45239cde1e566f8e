// Stand-in for RxAndroidBle3 (com.polidea.rxandroidble3, not served here): a connected device has no such service.
package com.polidea.rxandroidble3.exceptions;

import java.util.UUID;

public class BleServiceNotFoundException extends BleException {

    public BleServiceNotFoundException(UUID serviceUuid) {
        super("BLE service not found: " + serviceUuid);
    }
}
