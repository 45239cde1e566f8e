// Stand-in for RxAndroidBle3's scan.ScanFilter (com.polidea.rxandroidble3, not served here): restricts a scan to
// devices advertising a service UUID (none when unset).
package com.polidea.rxandroidble3.scan;

import android.os.ParcelUuid;

public class ScanFilter {

    private final ParcelUuid serviceUuid;

    private ScanFilter(ParcelUuid serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public ParcelUuid getServiceUuid() {
        return serviceUuid;
    }

    public static final class Builder {
        private ParcelUuid serviceUuid;

        public Builder setServiceUuid(ParcelUuid serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        public ScanFilter build() {
            return new ScanFilter(serviceUuid);
        }
    }
}
