// Stand-in for RxAndroidBle3's scan.ScanSettings (com.polidea.rxandroidble3, not served here): scan mode and callback
// type, as android.bluetooth.le.ScanSettings numbers them.
package com.polidea.rxandroidble3.scan;

/**
 * This stub only carries these settings: its RxBleClient scan never reads them, so scan mode and
 * callback type change nothing here.
 */
public class ScanSettings {

    private final int scanMode;
    private final int callbackType;

    private ScanSettings(int scanMode, int callbackType) {
        this.scanMode = scanMode;
        this.callbackType = callbackType;
    }

    public int getScanMode() {
        return scanMode;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public static final class Builder {
        private int scanMode;
        private int callbackType = 1;

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setCallbackType(int callbackType) {
            this.callbackType = callbackType;
            return this;
        }

        public ScanSettings build() {
            return new ScanSettings(scanMode, callbackType);
        }
    }
}
