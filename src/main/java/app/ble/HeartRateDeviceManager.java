/*
 * Finds heart rate monitors over BLE and tracks one connected monitor through the repository.
 * Turning notifications on starts a scan. Each address is looked up once per scanning session with
 * getServices, and devices that expose the heart rate service go into an ordered map, which
 * observeMeasurements publishes as a device list alongside scan errors. The connection side is
 * separate: connectSavedDevice, setDevice and startMeasurement share discoveryDisposable, so
 * whichever runs last replaces the previous session subscription. Their signals feed
 * connectedDevice, which observeState publishes together with connection errors.
 */
package app.ble;

import android.bluetooth.BluetoothGattService;

import com.polidea.rxandroidble3.exceptions.BleDisconnectedException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.SerialDisposable;

import bluetooth2.BleConnector;
import app.sensor.SensorDevice;
import state.LoadState;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public class HeartRateDeviceManager implements HrmConnection {
    /**
     * Addresses whose services were already requested. The set is changed in place and cleared
     * only when notifications are turned off, so repeated advertisements of a device within one
     * scanning session cost a single lookup.
     */
    private final AtomicReference<Set<String>> connectedAddresses = new AtomicReference<>(new HashSet<>());
    /**
     * Heart rate devices keyed by address. LinkedHashMap keeps discovery order, and a repeated
     * address replaces its value without moving the entry. The same instance is what
     * devicesSubject emits each time.
     */
    private final Map<String, HrmDevice> devices = new LinkedHashMap<>();
    /**
     * Holds the session's device. It is created on the first session signal and reset to null by
     * clearConnection or onDisconnectError.
     */
    private final AtomicReference<HrmDevice> connectedDevice = new AtomicReference<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SerialDisposable scanDisposable = new SerialDisposable();
    /**
     * Setting a new subscription on a SerialDisposable disposes the old one. For example,
     * startMeasurement called during setDevice cancels the connect stream before disconnecting.
     */
    private final SerialDisposable discoveryDisposable = new SerialDisposable();
    /**
     * The behavior subjects replay their latest value to new subscribers, while the publish
     * subjects give errors only to current subscribers. toSerialized allows emissions from scan
     * callbacks and io threads.
     */
    private final Subject<Map<String, HrmDevice>> devicesSubject =
            BehaviorSubject.createDefault(devices).toSerialized();
    private final Subject<Throwable> scanErrorSubject =
            PublishSubject.<Throwable>create().toSerialized();
    private final Subject<Optional<HrmDevice>> connectionSubject =
            BehaviorSubject.<Optional<HrmDevice>>createDefault(Optional.empty()).toSerialized();
    private final Subject<Throwable> connectionErrorSubject =
            PublishSubject.<Throwable>create().toSerialized();
    private final BleConnector rxBleClient;
    private final HeartRateRepository repository;

    public HeartRateDeviceManager(BleConnector rxBleClient, HeartRateRepository repository) {
        this.rxBleClient = rxBleClient;
        this.repository = repository;
    }

    /**
     * An empty Optional means no heart rate service was found and leaves the map untouched. A
     * found address always gets a fresh HrmDevice that overwrites any earlier entry.
     */
    private void addDevice(Optional<SensorDevice> device) {
        if (device.isPresent()) {
            HrmDevice hrmDevice = new HrmDevice(device.get().getAddress(), device.get().getName());
            devices.put(device.get().getAddress(), hrmDevice);
            devicesSubject.onNext(devices);
        }
    }

    private static void logError(Throwable error) {
    }

    /**
     * Runs when the scan is subscribed, so every new scan starts from an empty list.
     */
    private void onScanSubscribe(Disposable disposable) {
        clearFoundDevices();
    }

    private static void logDeviceFound(SensorDevice device) {
        new StringBuilder().append("scan: Found device=").append(device.getAddress());
    }

    /**
     * The list is emptied before the error is sent, so observeMeasurements emits an empty list and
     * then an error state.
     */
    private void onScanError(Throwable error) {
        clearFoundDevices();
        scanErrorSubject.onNext(error);
    }

    /**
     * A disconnect keeps the device but zeroes its reading and republishes it, so observers see 0
     * rather than a stale value. Any other error runs startMeasurement, which disconnects through
     * the repository and clears the connection, and then publishes the error.
     */
    private void onConnectionError(Throwable error) {
        if (error instanceof BleDisconnectedException) {
            if (connectedDevice.get() != null) {
                connectedDevice.get().setHeartRateMeasurement(0);
                connectionSubject.onNext(Optional.of(connectedDevice.get()));
            }
        } else {
            startMeasurement();
            connectionErrorSubject.onNext(error);
        }
    }

    /**
     * State is applied only when it is non-null, and a characteristic value only when both the
     * characteristic and the value are non-null, so partial signals keep earlier fields. It emits
     * on every signal.
     */
    private void updateConnection(HeartRateRepository.DeviceSession session) {
        if (connectedDevice.get() == null) {
            connectedDevice.set(new HrmDevice(session.getDevice().getAddress(), session.getDevice().getName()));
        }

        if (session.getCharacteristic().getState() != null) {
            connectedDevice.get().setState(session.getCharacteristic().getState());
        }

        if (session.getCharacteristic().getCharacteristic() != null && session.getCharacteristic().getValue() != null) {
            connectedDevice.get().updateCharacteristic(
                    session.getCharacteristic().getCharacteristic(),
                    session.getCharacteristic().getValue()
            );
        }

        connectionSubject.onNext(Optional.of(connectedDevice.get()));
    }

    /**
     * Called for every scan result through doOnNext. Lookups are held in disposables so that
     * turning notifications off cancels pending ones.
     */
    private void connectToDevice(SensorDevice device) {
        if (connectedAddresses.get().contains(device.getAddress())) {
            return;
        }
        connectedAddresses.get().add(device.getAddress());
        disposables.add(
                rxBleClient.getServices(device.getAddress())
                        .map(services -> findHeartRateDevice(device, services))
                        .subscribe(deviceOpt -> addDevice(deviceOpt), error -> logError(error))
        );
    }

    private void clearConnection() {
        connectedDevice.set(null);
        connectionSubject.onNext(Optional.empty());
    }

    /**
     * A failed disconnect ends in the same published state as a successful one: no device.
     */
    private void onDisconnectError(Throwable error) {
        connectedDevice.set(null);
        connectionSubject.onNext(Optional.empty());
    }

    /**
     * An empty Optional becomes a success with a null payload, not an error.
     */
    private static LoadState toSingleDevice(Optional<HrmDevice> device) {
        HrmDevice hrmDevice = (HrmDevice) device.map(new HrmDeviceMapper()).orElse(null);
        return LoadState.success(hrmDevice);
    }

    private static LoadState toDeviceList(Map<String, HrmDevice> map) {
        return LoadState.success(
                (List) map.values().stream().map(new HrmDeviceMapper()).collect(Collectors.toList())
        );
    }

    /**
     * Returns the given device when any service's UUID string matches, ignoring case. An empty or
     * non-matching list gives an empty Optional.
     */
    private static Optional<SensorDevice> findHeartRateDevice(SensorDevice rxDevice, List<BluetoothGattService> services) {
        for (BluetoothGattService svc : services) {
            // Bluetooth Heart Rate service
            if (svc.getUuid().toString().equalsIgnoreCase("0000180d-0000-1000-8000-00805f9b34fb")) {
                return Optional.of(rxDevice);
            }
        }
        return Optional.empty();
    }

    @Override
    public void clearFoundDevices() {
        devices.clear();
        devicesSubject.onNext(devices);
    }

    @Override
    public void connectSavedDevice() {
        discoveryDisposable.set(
                repository.observeSessions()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                signal -> updateConnection(signal),
                                error -> onConnectionError(error)
                        )
        );
    }

    @Override
    public Observable observeState() {
        // Connection values map to success states and connection errors to error states. Observers
        // receive both on the io scheduler.
        return Observable.merge(
                connectionSubject.map(response -> toSingleDevice(response)),
                connectionErrorSubject.map(error -> LoadState.error(error))
        ).observeOn(Schedulers.io());
    }

    @Override
    public void setDevice(HrmDevice device) {
        discoveryDisposable.set(
                repository.connect(device)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                signal -> updateConnection(signal),
                                error -> onConnectionError(error)
                        )
        );
    }

    @Override
    public void setNotifications(boolean enabled) {
        // Enabling again disposes the running scan and clears the list through onScanSubscribe.
        // connectedAddresses is kept, though, so addresses seen earlier are still skipped.
        if (enabled) {
            scanDisposable.set(
                    rxBleClient.scan(null)
                            .doOnSubscribe(disposable -> onScanSubscribe(disposable))
                            .doOnNext(device -> connectToDevice(device))
                            .subscribe(
                                    device -> logDeviceFound(device),
                                    error -> onScanError(error)
                            )
            );
        } else {
            // Setting null stops the scan. clear() disposes pending lookups but leaves the
            // composite usable for the next scan.
            scanDisposable.set(null);
            connectedAddresses.get().clear();
            disposables.clear();
        }
    }

    @Override
    public void startMeasurement() {
        // Completion of the disconnect clears the connection and publishes an empty Optional.
        discoveryDisposable.set(
                repository.disconnect()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                () -> clearConnection(),
                                error -> onDisconnectError(error)
                        )
        );
    }

    @Override
    public Observable observeMeasurements() {
        return Observable.merge(
                devicesSubject.map(response -> toDeviceList(response)),
                scanErrorSubject.map(error -> LoadState.error(error))
        );
    }
}
