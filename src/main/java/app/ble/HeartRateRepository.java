/*
 * Turns a sensor device's notifications into a stream of DeviceSession values. connect starts from
 * a given device and observeSessions from the device stored in SettingsRepository. Both go on only
 * while the device is disconnected, store its address and name, then merge connection states with
 * characteristic notifications. disconnect only clears the two stored values.
 */
package app.ble;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.UUID;

import app.settings.SettingsRepository;

import bluetooth2.BleConnector;
import bluetooth2.CharacteristicData;
import bluetooth2.ConnectionState;

public class HeartRateRepository {

	private final SettingsRepository bleClient;

	private final BleConnector stateSource;

	/**
	 * Pairs one emitted reading with its device; every emission of a stream reuses the same device
	 * instance.
	 */
	public static class DeviceSession {
		private final HrmDevice device;
		private final CharacteristicData characteristic;

		public DeviceSession(HrmDevice device, CharacteristicData characteristic) {
			this.device = device;
			this.characteristic = characteristic;
		}

		public HrmDevice getDevice() {
			return device;
		}

		public CharacteristicData getCharacteristic() {
			return characteristic;
		}
	}

	public HeartRateRepository(SettingsRepository bleClient, BleConnector stateSource) {
		this.bleClient = bleClient;
		this.stateSource = stateSource;
	}

	private static HrmDevice newDevice(String address, String name) {
		return new HrmDevice(address, name);
	}

	private Observable<CharacteristicData> subscribeToDevice(HrmDevice device) {
		// The connection states and the readings arrive together; the state stream never completes.
		return Observable.merge(stateSource.disconnect(device.getAddress()),
				stateSource.setupNotifications(device.getAddress(),
						UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
						UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")));
	}

	private static DeviceSession sessionFor(HrmDevice device, CharacteristicData characteristic) {
		return new DeviceSession(device, characteristic);
	}

	private static HrmDevice asDevice(HrmDevice device) {
		return device;
	}

	// Only a disconnected device is passed on; null yields an empty Maybe.
	private HrmDevice checkDisconnected(HrmDevice value) {
		if (stateSource.getConnectionState(value.getAddress()) == ConnectionState.DISCONNECTED) {
			return value;
		}
		return null;
	}

	/**
	 * If the device is not disconnected, the Maybe is empty and the Observable completes without
	 * emitting.
	 */
	public Observable<DeviceSession> connect(HrmDevice device) {
		return connectWith(device)
				.flatMapSingle(this::connectDevice)
				.flatMapObservable(this::subscribeToDevice)
				.map(characteristic -> sessionFor(device, characteristic));
	}

	private Maybe<HrmDevice> connectWith(HrmDevice device) {
		return Maybe.fromCallable(() -> checkDisconnected(device));
	}

	/**
	 * Reads the stored address; when none is stored, the chain is empty and observeSessions emits
	 * nothing.
	 */
	private Maybe<HrmDevice> findDeviceAddress() {
		return bleClient.getName()
				.flatMap(Maybe::just, Maybe::error, Maybe::empty)
				.flatMapSingle(this::scanByName);
	}

	private ObservableSource<DeviceSession> streamDevice(HrmDevice value) {
		return subscribeToDevice(value)
				.map(characteristic -> newSession(value, characteristic));
	}

	/**
	 * The device takes the stored address (value) and the stored name; a missing name falls back
	 * to a default, so a device is still produced.
	 */
	private SingleSource<HrmDevice> scanByName(String value) {
		return bleClient.getEmail()
				.defaultIfEmpty("")
				.map(eventName -> newDevice(value, eventName));
	}

	private Single<HrmDevice> connectDevice(HrmDevice value) {
		// The address is saved through setName and the name through setEmail. Both writes run
		// together, and the device is emitted only after both complete, so an error in either
		// fails the chain.
		return Completable.mergeArray(bleClient.setName(value.getAddress()), bleClient.setEmail(value.getName()))
				.toSingle(() -> asDevice(value));
	}

	private static DeviceSession newSession(HrmDevice device, CharacteristicData characteristic) {
		return new DeviceSession(device, characteristic);
	}

	public Observable<DeviceSession> observeSessions() {
		return findDeviceAddress()
				.flatMap(this::connectWith)
				.flatMapSingle(this::connectDevice)
				.flatMapObservable(this::streamDevice);
	}

	public Completable disconnect() {
		return Completable.mergeArray(bleClient.setName(null), bleClient.setEmail(null));
	}
}
