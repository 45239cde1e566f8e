// Stand-in for RxAndroidBle3 (com.polidea.rxandroidble3, not served here): the base class of the library's BLE errors.
package com.polidea.rxandroidble3.exceptions;

public class BleException extends RuntimeException {

    public BleException() {
    }

    public BleException(String message) {
        super(message);
    }

    public BleException(String message, Throwable cause) {
        super(message, cause);
    }
}
