/*
 * Wires real HeartRateDeviceManager, HeartRateRepository and SettingsDevicesViewModel objects to a
 * scripted BleConnector, so the tests drive pairing through the same calls the screen uses. The
 * second test subclasses the fake to deliver one notification and keep the connection open. The
 * last test calls BleValueParser directly with raw bytes.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.devices.model.DeviceItem;
import app.location2.LocationStateSource;
import app.settings.AndroidSettingsRepository;
import app.settings.SharedRxPreferences;
import bluetooth2.BleConnector;
import bluetooth2.BleValueParser;
import bluetooth2.CharacteristicData;
import bluetooth2.ConnectionState;
import app.sensor.SensorDevice;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
import state.LoadState;

import org.brimeria.basic.settings.devices.find.SettingsDevicesViewModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Rules of heart-rate monitor pairing: what a scan keeps, what the screen state says, how readings are parsed. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateMonitorRulesTest {

    private static final UUID HEART_RATE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");

    /** The radio: a scan finds a heart-rate strap and a speaker; each answers its services. */
    private static class TwoDevicesNearby implements BleConnector {
        @Override public ConnectionState getConnectionState(String address) { return ConnectionState.DISCONNECTED; }
        @Override public Single<List<BluetoothGattService>> getServices(String address) {
            // Each device reports one service: the strap's address gets HEART_RATE and any other
            // address gets BATTERY. This is what lets the scan filter drop the speaker.
            UUID service = address.equals("AA:00:00:00:00:01") ? HEART_RATE : BATTERY;
            return Single.just(Collections.singletonList(new BluetoothGattService(service, 0)));
        }
        @Override public Observable setupNotifications(String address, UUID... uuids) { return Observable.never(); }
        @Override public Observable disconnect(String address) { return Observable.empty(); }
        /**
         * Both devices are emitted synchronously and the stream then completes, so a scan finishes
         * without real time passing.
         */
        @Override public Observable<SensorDevice> scan(String name) {
            return Observable.just(new SensorDevice("AA:00:00:00:00:01", "Chest strap"),
                    new SensorDevice("BB:00:00:00:00:02", "Speaker"));
        }
    }

    @Test
    public void aScanListsOnlyMonitorsOfferingTheHeartRateServiceAndTheRowShowsTheScan() {
        Context context = RuntimeEnvironment.getApplication();
        BleConnector radio = new TwoDevicesNearby();
        // The manager and the repository share the same fake radio, and the repository keeps its
        // settings in preferences of the Robolectric application.
        HeartRateDeviceManager manager = new HeartRateDeviceManager(radio,
                new HeartRateRepository(new AndroidSettingsRepository(context, new SharedRxPreferences(context)), radio));
        // The view model's constructor needs a location source, so a real provider with its own
        // single thread is passed; its state is not asserted.
        LocationStateSource location = new app.location.LocationProviderImpl(context,
                java.util.concurrent.Executors.newSingleThreadExecutor());
        SettingsDevicesViewModel viewModel = new SettingsDevicesViewModel(location, manager);

        // Idling the main looper after starting the scan lets work posted to the main thread
        // update both LiveData values before they are read.
        viewModel.applyScanState(true);
        ShadowLooper.idleMainLooper();

        DeviceItem row = (DeviceItem) viewModel.getState().getValue();
        assertTrue("the search row shows progress while scanning", row.isLoading());
        LoadState found = (LoadState) viewModel.getDevices().getValue();
        // getData().get() throws when the state holds no data, so this line also checks that the
        // devices state carries a list.
        List<?> devices = (List<?>) found.getData().get();
        assertEquals(1, devices.size());
        assertEquals("Chest strap", ((HrmDevice) devices.get(0)).getName());

        // This is read back without idling the looper, so the row's loading flag must update
        // synchronously when the scan stops.
        viewModel.applyScanState(false);
        assertFalse(((DeviceItem) viewModel.getState().getValue()).isLoading());
    }

    @Test
    public void aPickedMonitorsReadingsArriveWhileItsConnectionStateIsWatched() {
        // A single notification from the strap's address, with payload flags 0x00 followed by 72,
        // which is an 8-bit value of 72.
        CharacteristicData reading = new CharacteristicData("AA:00:00:00:00:01");
        reading.setCharacteristic(new BluetoothGattCharacteristic(
                UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"), 16, 0));
        reading.setValue(new byte[]{0x00, 72});
        // The services stay those of TwoDevicesNearby, but the single reading is emitted once
        // notifications are set up.
        BleConnector radio = new TwoDevicesNearby() {
            // As the radio's: the connection-state stream keeps watching and never completes.
            @Override public Observable disconnect(String address) { return Observable.never(); }
            @Override public Observable setupNotifications(String address, UUID... uuids) { return Observable.just(reading); }
        };
        Context context = RuntimeEnvironment.getApplication();
        HeartRateDeviceManager manager = new HeartRateDeviceManager(radio,
                new HeartRateRepository(new AndroidSettingsRepository(context, new SharedRxPreferences(context)), radio));
        // Subscribing before setDevice captures the states that the pick produces.
        TestObserver<LoadState> state = manager.observeState().test();

        manager.setDevice(new HrmDevice("AA:00:00:00:00:01", "Chest strap"));

        // awaitCount waits until two states arrive or a timeout passes. Only the second state is
        // inspected, and it must carry the device with the parsed reading.
        state.awaitCount(2);
        HrmDevice connected = (HrmDevice) state.values().get(1).getData().get();
        assertEquals(72, connected.getHeartRateMeasurement());
    }

    @Test
    public void readingsAreParsedByTheirCharacteristic() {
        BleValueParser parser = new BleValueParser();
        String hr = "00002a37-0000-1000-8000-00805f9b34fb";
        // Flags bit 0 clear: 8-bit value; set: 16-bit little-endian value.
        assertEquals(72, parser.parseHeartRate(hr, new byte[]{0x00, 72}));
        // Flags 0x01 select the 16-bit form: bytes 0x2C then 0x01 read little-endian give 0x012C,
        // which is 300.
        assertEquals(300, parser.parseHeartRate(hr, new byte[]{0x01, 0x2C, 0x01}));
        // The same bytes under the battery UUID give 0, so parseHeartRate only reads its own
        // characteristic.
        assertEquals("another characteristic", 0, parser.parseHeartRate("00002a19-0000-1000-8000-00805f9b34fb", new byte[]{0, 72}));
        String battery = "00002a19-0000-1000-8000-00805f9b34fb";
        assertEquals(87, parser.parseBatteryLevel(battery, new byte[]{87}));
        // A level above 100 reads as 0, while 87 passes through unchanged.
        assertEquals("out of range", 0, parser.parseBatteryLevel(battery, new byte[]{(byte) 101}));
        assertEquals("chest", 1, parser.parseBodySensorLocation("00002a38-0000-1000-8000-00805f9b34fb", new byte[]{1}));
    }
}
