// Stand-in for RxAndroidBle3 (com.polidea.rxandroidble3, not served here): notifications could not be enabled on a
// characteristic.
package com.polidea.rxandroidble3.exceptions;

public class BleCannotSetCharacteristicNotificationException extends BleException {

    public BleCannotSetCharacteristicNotificationException(String message) {
        super(message);
    }
}
