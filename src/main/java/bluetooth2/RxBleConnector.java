package bluetooth2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.ParcelUuid;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.v_2;
import io.reactivex.rxjava3.core.z_2;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.sensor.SensorDevice;

import ng.f0_2;
import ng.m0_2;
import ng.o0_2;

import yg.f_2;
import yg.g_2;

/**
 * Caches one connection stream per device address, so repeated setupNotifications calls can reuse
 * it.
 */
public class RxBleConnector implements BleConnector {

    private final f0_2 client;
    private final Map connections;

    public RxBleConnector(Context context) {
        connections = new HashMap();
        client = f0_2.a(context);
    }

    private static boolean isNotifiableCharacteristic(BluetoothGattCharacteristic characteristic) {
        // 16 is BluetoothGattCharacteristic.PROPERTY_NOTIFY. The UUID must also be listed,
        // compared in lowercase to match GattUuids.
        return (characteristic.getProperties() & 16)
                != 0 && GattUuids.CHARACTERISTIC_UUIDS.contains(characteristic.getUuid().toString().toLowerCase());
    }

    private static ObservableSource asObservable(Observable o) {
        return o;
    }

    /**
     * pair comes from createPair: the first element is the connection, the second is its
     * characteristic list. Readable and notifiable characteristics are combined into one stream.
     */
    private ObservableSource combineServiceResults(Pair pair) {
        return Observable.d0(readReadableCharacteristics(((m0_2) (pair.first)), (List) pair.second),
                observeNotifiableCharacteristics(((m0_2) (pair.first)), (List) pair.second));
    }

    /**
     * pair holds a characteristic and its byte[] value. The state stays null on this holder.
     */
    private static CharacteristicData createCharacteristicHolder(String address,
                                                                 Pair pair) {
        CharacteristicData characteristicHolder = new CharacteristicData(address);
        characteristicHolder.setCharacteristic((BluetoothGattCharacteristic) pair.first);
        characteristicHolder.setValue((byte[]) pair.second);
        return characteristicHolder;
    }

    /**
     * Characteristic and value stay null; only the mapped state is set.
     */
    private CharacteristicData createStateHolder(String address, m0_2.a_2 state) {
        CharacteristicData characteristicHolder = new CharacteristicData(address);
        characteristicHolder.setState(toConnectionState(state));
        return characteristicHolder;
    }

    private static ObservableSource readCharacteristicValue(
            m0_2 connection, BluetoothGattCharacteristic characteristic) {
        return connection.b(characteristic).H();
    }

    private static boolean isReadableCharacteristic(BluetoothGattCharacteristic characteristic) {
        // 2 is BluetoothGattCharacteristic.PROPERTY_READ. A characteristic with both flags passes
        // this filter and the notify filter.
        return (characteristic.getProperties() & 2)
                != 0 && GattUuids.CHARACTERISTIC_UUIDS.contains(characteristic.getUuid().toString().toLowerCase());
    }

    private static SensorDevice toScanResult(f_2 scanResult) {
        SensorDevice device = new SensorDevice(scanResult.a()
                .d(), scanResult.a().a());
        return device;
    }

    private static ObservableSource observeCharacteristic(
            m0_2 connection, BluetoothGattCharacteristic characteristic) {
        return connection.c(characteristic).I(p -> asObservable((Observable) p));
    }

    private Observable readReadableCharacteristics(m0_2 connection, List characteristics) {
        return Observable.U(characteristics).F(c -> isReadableCharacteristic((BluetoothGattCharacteristic) c))
                .J(c -> readCharacteristicValue(connection, (BluetoothGattCharacteristic) c), (characteristic, value) -> {
                    return new Pair(characteristic, value);
                });
    }

    private Observable observeNotifiableCharacteristics(m0_2 connection, List characteristics) {
        return Observable.U(characteristics).F(c -> isNotifiableCharacteristic((BluetoothGattCharacteristic) c))
                .J(c -> observeCharacteristic(connection, (BluetoothGattCharacteristic) c), (characteristic, value) -> {
                    return new Pair(characteristic, value);
                });
    }

    /**
     * Every state not listed, including DISCONNECTED itself, maps to DISCONNECTED.
     */
    private ConnectionState toConnectionState(m0_2.a_2 state) {
        ConnectionState result;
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
                                               final m0_2 connection, UUID serviceUuid) {
        // Fails immediately on null rather than later inside the stream.
        Objects.requireNonNull(connection);
        Objects.requireNonNull(serviceUuid);
        return connection.a().p((c) -> getCharacteristicsOfService(serviceUuid, (o0_2) c))
                .v(c -> createPair(connection, (List) c))
                .s((pair) -> combineServiceResults((Pair) pair))
                .c0((pair) -> createCharacteristicHolder(address, (Pair) pair));
    }

    /**
     * Dropping the entry makes the next setupNotifications call create a fresh connection.
     */
    private void removeConnection(String address) {
        connections.remove(address);
    }

    private Iterator createServiceIterator(UUID[] serviceUuids, String address,
                                           m0_2 connection) {
        List result = new ArrayList();
        UUID[] uuids = serviceUuids;
        // One service stream per requested UUID, in argument order. No UUIDs give an empty
        // iterator.
        int count = serviceUuids.length;

        for (int counter = 0; counter < count; counter++) {
            UUID uuid = uuids[counter];
            Observable singleService = createServiceConnection(address, connection, uuid);
            result.add(singleService);
        }


        return result.iterator();
    }

    private ObservableSource createServicesObservable(UUID[] serviceUuids, String address,
                                                      m0_2 connection) {
        RxBleConnector self = this;
        return Observable.f0(() -> {
            return self.createServiceIterator(serviceUuids, address, connection);
        });
    }

    private static z_2 getCharacteristicsOfService(
            UUID serviceUuid, o0_2 connection) {
        return connection.b(serviceUuid)
                .v(service -> ((BluetoothGattService) service).getCharacteristics());
    }

    private static Pair createPair(m0_2 connection, List characteristics) {
        return new Pair(connection, characteristics);
    }


    @Override
    public ConnectionState getConnectionState(String address) {
        return toConnectionState(client.b(address).c());
    }

    @Override
    public v_2 getServices(String address) {
        return
                client.b(address).b(false)
                        .Q(c -> ((m0_2) c).a())
                        .c0(c -> ((o0_2) c).a())
                        .H();
    }

    @Override
    public Observable setupNotifications(String address,
                                         UUID... serviceUuids) {
        // A cached connection is reused only while the device reports CONNECTED. Otherwise a new
        // one replaces it.
        if (!connections.containsKey(address) || getConnectionState(address) != ConnectionState.CONNECTED)
            connections.put(address, client.b(address).b(true));
        Observable connection = (Observable) connections.get(address);
        if (connection == null) {
            return Observable.E((Throwable) (new IllegalArgumentException("Non existing connection with device=" + address)));
        } else {
            RxBleConnector self = this;
            return connection.u(() -> {
                // The cached connection is removed for this address so a later call does not reuse
                // it.
                self.removeConnection(address);
            }).I((c) -> self.createServicesObservable(serviceUuids, address, (m0_2) c));
        }
    }

    @Override
    public Observable disconnect(String address) {
        return
                client.b(address).e().y0(m0_2.a_2.DISCONNECTED).c0(c -> createStateHolder(address, (m0_2.a_2) c));
    }

    @Override
    public Observable scan(String name) {
        g_2 settings = (new g_2.b_2()).d(2).c(1).a();
        yg.d_2.b_2 aBuilder = (new yg.d_2.b_2());
        // The name is parsed as a UUID string, so a malformed value throws
        // IllegalArgumentException. A null name builds the filter without a UUID.
        if (name != null) aBuilder.j(ParcelUuid.fromString(name));
        yg.d_2 filter = aBuilder.a();
        Observable<f_2> oo = client
                .c(settings, filter);
        return oo.c0(c -> toScanResult(c));
    }


}
