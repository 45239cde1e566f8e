// Stand-in for RxAndroidBle3's RxBleDeviceServices (com.polidea.rxandroidble3, not served here): the GATT services
// discovered on a connection.
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothGattService;

import com.polidea.rxandroidble3.exceptions.BleServiceNotFoundException;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.UUID;

public class RxBleDeviceServices {

    private final List<BluetoothGattService> services;

    public RxBleDeviceServices(List<BluetoothGattService> services) {
        this.services = services;
    }

    public List<BluetoothGattService> getBluetoothGattServices() {
        return services;
    }

    public Single<BluetoothGattService> getService(UUID serviceUuid) {
        return Single.fromCallable(() -> {
            for (BluetoothGattService service : services) {
                if (service.getUuid().equals(serviceUuid)) {
                    return service;
                }
            }
            throw new BleServiceNotFoundException(serviceUuid);
        });
    }
}
