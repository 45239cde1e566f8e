// Stand-in for RxAndroidBle3's RxBleConnection (com.polidea.rxandroidble3, not served here): the GATT operations the
// app uses on an established connection, and the connection states. No connection is ever established here.
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothGattCharacteristic;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public interface RxBleConnection {

    enum RxBleConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        DISCONNECTING
    }

    Single<RxBleDeviceServices> discoverServices();

    Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic);

    Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic);
}
