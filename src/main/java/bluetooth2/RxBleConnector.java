/*
 * Implements BleConnector on the RxAndroidBle client. scan maps scan results to SensorDevice,
 * getServices opens a short connection to list services, and disconnect streams state holders.
 * setupNotifications keeps one shared auto-connecting connection per address in the connections
 * map, then for each requested service discovers its characteristics, reads the readable ones and
 * subscribes to the notifiable ones whose UUID is in GattUuids.CHARACTERISTIC_UUIDS, emitting a
 * CharacteristicData per value. The map is read and written only while holding its own lock.
 */
package bluetooth2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.ParcelUuid;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.sensor.SensorDevice;

import com.polidea.rxandroidble3.RxBleClient;
import com.polidea.rxandroidble3.RxBleConnection;
import com.polidea.rxandroidble3.RxBleDeviceServices;

import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;
import com.polidea.rxandroidble3.scan.ScanFilter;

public class RxBleConnector implements BleConnector {

    private final RxBleClient client;
    /**
     * Maps an address to a shared Observable of RxBleConnection; an entry is removed when its
     * stream terminates or is disposed.
     */
    private final Map connections;

    public RxBleConnector(Context context) {
        connections = new HashMap();
        client = RxBleClient.create(context);
    }

    /**
     * True only when the properties bit 16 is set and the lowercased UUID string is listed;
     * lowercasing is needed because the list holds lowercase strings.
     */
    private static boolean isNotifiableCharacteristic(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & 16)
                != 0 && GattUuids.CHARACTERISTIC_UUIDS.contains(characteristic.getUuid().toString().toLowerCase());
    }

    /**
     * Identity helper that lets a raw Observable be returned where flatMap expects an
     * ObservableSource.
     */
    private static ObservableSource asObservable(Observable o) {
        return o;
    }

    /**
     * pair.first is the connection and pair.second the characteristic list; one-off reads and
     * ongoing notifications are merged into a single stream of characteristic and value pairs.
     */
    private ObservableSource combineServiceResults(Pair pair) {
        return Observable.merge(readReadableCharacteristics(((RxBleConnection) (pair.first)), (List) pair.second),
                observeNotifiableCharacteristics(((RxBleConnection) (pair.first)), (List) pair.second));
    }

    /**
     * Builds the holder emitted for a characteristic value; its state field stays null.
     */
    private static CharacteristicData createCharacteristicHolder(String address,
                                                                 Pair pair) {
        CharacteristicData characteristicHolder = new CharacteristicData(address);
        characteristicHolder.setCharacteristic((BluetoothGattCharacteristic) pair.first);
        characteristicHolder.setValue((byte[]) pair.second);
        return characteristicHolder;
    }

    /**
     * State-only holder used by disconnect; characteristic and value stay null.
     */
    private CharacteristicData createStateHolder(String address, RxBleConnection.RxBleConnectionState state) {
        CharacteristicData characteristicHolder = new CharacteristicData(address);
        characteristicHolder.setState(toConnectionState(state));
        return characteristicHolder;
    }

    private static ObservableSource readCharacteristicValue(
            RxBleConnection connection, BluetoothGattCharacteristic characteristic) {
        return connection.readCharacteristic(characteristic).toObservable();
    }

    private static boolean isReadableCharacteristic(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & 2)
                != 0 && GattUuids.CHARACTERISTIC_UUIDS.contains(characteristic.getUuid().toString().toLowerCase());
    }

    private static SensorDevice toScanResult(ScanResult scanResult) {
        SensorDevice device = new SensorDevice(scanResult.getBleDevice()
                .getMacAddress(), scanResult.getBleDevice().getName());
        return device;
    }

    /**
     * setupNotification emits an Observable of values once notifications are set up; flattening it
     * makes each notified value an item of the result.
     */
    private static ObservableSource observeCharacteristic(
            RxBleConnection connection, BluetoothGattCharacteristic characteristic) {
        return connection.setupNotification(characteristic).flatMap(p -> asObservable((Observable) p));
    }

    /**
     * The result selector pairs each readable characteristic with the value its read returns, so a
     * list with two readable entries yields two pairs.
     */
    private Observable readReadableCharacteristics(RxBleConnection connection, List characteristics) {
        return Observable.fromIterable(characteristics).filter(c -> isReadableCharacteristic((BluetoothGattCharacteristic) c))
                .flatMap(c -> readCharacteristicValue(connection, (BluetoothGattCharacteristic) c), (characteristic, value) -> {
                    return new Pair(characteristic, value);
                });
    }

    /**
     * Same pairing for notifiable characteristics, but each one keeps emitting pairs for every
     * notification until the stream is disposed.
     */
    private Observable observeNotifiableCharacteristics(RxBleConnection connection, List characteristics) {
        return Observable.fromIterable(characteristics).filter(c -> isNotifiableCharacteristic((BluetoothGattCharacteristic) c))
                .flatMap(c -> observeCharacteristic(connection, (BluetoothGattCharacteristic) c), (characteristic, value) -> {
                    return new Pair(characteristic, value);
                });
    }

    private ConnectionState toConnectionState(RxBleConnection.RxBleConnectionState state) {
        ConnectionState result;
        // Any state other than CONNECTING, CONNECTED or DISCONNECTING, including DISCONNECTED,
        // maps to DISCONNECTED.
        switch (state) {
            case CONNECTING:
                result = ConnectionState.CONNECTING;
                break;
            case CONNECTED:
                result = ConnectionState.CONNECTED;
                break;
            case DISCONNECTING:
                result = ConnectionState.DISCONNECTING;
                break;
            default:
                result = ConnectionState.DISCONNECTED;
        }

        return result;
    }

    private Observable createServiceConnection(final String address,
                                               final RxBleConnection connection, UUID serviceUuid) {
        Objects.requireNonNull(connection);
        Objects.requireNonNull(serviceUuid);
        // Steps run per subscription: discover services, take the characteristics of serviceUuid,
        // pair them with the connection, merge reads and notifications, then wrap each pair in a
        // holder for address.
        return connection.discoverServices().flatMap((c) -> getCharacteristicsOfService(serviceUuid, (RxBleDeviceServices) c))
                .map(c -> createPair(connection, (List) c))
                .flatMapObservable((pair) -> combineServiceResults((Pair) pair))
                .map((pair) -> createCharacteristicHolder(address, (Pair) pair));
    }

    private void removeConnection(String address) {
        connections.remove(address);
    }

    /**
     * Builds one service stream per UUID in array order; an empty array gives an empty iterator,
     * so the merged stream completes at once.
     */
    private Iterator createServiceIterator(UUID[] serviceUuids, String address,
                                           RxBleConnection connection) {
        List result = new ArrayList();
        UUID[] uuids = serviceUuids;
        int count = serviceUuids.length;

        for (int counter = 0; counter < count; counter++) {
            UUID uuid = uuids[counter];
            Observable singleService = createServiceConnection(address, connection, uuid);
            result.add(singleService);
        }


        return result.iterator();
    }

    private ObservableSource createServicesObservable(UUID[] serviceUuids, String address,
                                                      RxBleConnection connection) {
        RxBleConnector self = this;
        // The lambda serves as the Iterable for merge, so the service streams are built afresh on
        // each subscription rather than when this method runs.
        return Observable.merge(() -> {
            return self.createServiceIterator(serviceUuids, address, connection);
        });
    }

    private static SingleSource getCharacteristicsOfService(
            UUID serviceUuid, RxBleDeviceServices connection) {
        // Yields a Single of the characteristic list of the service with serviceUuid.
        return connection.getService(serviceUuid)
                .map(service -> ((BluetoothGattService) service).getCharacteristics());
    }

    private static Pair createPair(RxBleConnection connection, List characteristics) {
        return new Pair(connection, characteristics);
    }


    @Override
    public ConnectionState getConnectionState(String address) {
        // Asks the client for the device's current state and converts it to ConnectionState.
        return toConnectionState(client.getBleDevice(address).getConnectionState());
    }

    @Override
    public Single getServices(String address) {
        // Connects without auto-connect, takes the first discovered services list and ends with
        // firstOrError, which disposes the connection stream after that item.
        return
                client.getBleDevice(address).establishConnection(false)
                        .flatMapSingle(c -> ((RxBleConnection) c).discoverServices())
                        .map(c -> ((RxBleDeviceServices) c).getBluetoothGattServices())
                        .firstOrError();
    }

    @Override
    public Observable setupNotifications(String address,
                                         UUID... serviceUuids) {
        Observable connection;
        synchronized (connections) {
            // A new connection is cached when none exists or the device is not CONNECTED;
            // replay(1).refCount() lets all subscribers share one connection and hands the latest
            // RxBleConnection to late subscribers.
            if (!connections.containsKey(address) || getConnectionState(address) != ConnectionState.CONNECTED)
                connections.put(address, client.getBleDevice(address).establishConnection(true).replay(1).refCount());
            connection = (Observable) connections.get(address);
        }
        if (connection == null) {
            return Observable.error((Throwable) (new IllegalArgumentException("Non existing connection with device=" + address)));
        } else {
            RxBleConnector self = this;
            // The entry is removed only if it is still this Observable, so a newer connection
            // cached by a later call survives.
            return connection.doFinally(() -> {
                synchronized (self.connections) {
                    if (self.connections.get(address) == connection) self.removeConnection(address);
                }
            }).flatMap((c) -> self.createServicesObservable(serviceUuids, address, (RxBleConnection) c));
        }
    }

    @Override
    public Observable disconnect(String address) {
        // Emits a DISCONNECTED holder first, then one holder per later connection state change of
        // the device.
        return
                client.getBleDevice(address).observeConnectionStateChanges().startWithItem(RxBleConnection.RxBleConnectionState.DISCONNECTED).map(c -> createStateHolder(address, (RxBleConnection.RxBleConnectionState) c));
    }

    @Override
    public Observable scan(String name) {
        ScanSettings settings = (new ScanSettings.Builder()).setScanMode(2).setCallbackType(1).build();
        ScanFilter.Builder aBuilder = (new ScanFilter.Builder());
        // A non-null name is parsed as a service UUID string for the filter; null leaves the
        // filter empty, so any device matches.
        if (name != null) aBuilder.setServiceUuid(ParcelUuid.fromString(name));
        ScanFilter filter = aBuilder.build();
        Observable<ScanResult> oo = client
                .scanBleDevices(settings, filter);
        // Each scan result becomes a SensorDevice built from its MAC address and name.
        return oo.map(c -> toScanResult(c));
    }


}
