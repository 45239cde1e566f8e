/*
 * Declares the Bluetooth LE operations the app relies on: reading connection state, discovering
 * services, streaming characteristic data per service, a disconnect stream and scanning.
 */
package bluetooth2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.UUID;
import java.util.List;

import android.bluetooth.BluetoothGattService;

import app.sensor.SensorDevice;

public interface BleConnector {

    ConnectionState getConnectionState(String address);

    Single<List<BluetoothGattService>> getServices(String deviceAddress);

    Observable setupNotifications(String deviceAddress, UUID... serviceUuids);

    Observable disconnect(String address);

    Observable<SensorDevice> scan(String name);

}
