/*
 * Holds the latest readings of one sensor device. updateCharacteristic takes a raw GATT value,
 * drops unknown UUIDs and uses BleValueParser to store the battery level, body sensor location or
 * heart rate. Heart rate updates also stamp the current time. Equality and hashing cover address,
 * name, state and readings but not the timestamp, so equal readings taken at different times
 * compare equal.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Objects;

import app.sensor.SensorDevice;

import bluetooth2.BleValueParser;
import bluetooth2.ConnectionState;
import bluetooth2.GattUuids;

public class HrmDevice extends SensorDevice {

	private ConnectionState state;
	private int bodyLocationSensor;
	private int heartRateMeasurement;
	private long heartRateMeasurementTimestamp;
	private int batteryLevel;

	public HrmDevice(String address, String name) {
		super(address, name);
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public int getBodyLocationSensor() {
		return bodyLocationSensor;
	}

	public int getHeartRateMeasurement() {
		return heartRateMeasurement;
	}

	public long getHeartRateMeasurementTimestamp() {
		return heartRateMeasurementTimestamp;
	}

	public ConnectionState getState() {
		return state;
	}

	/**
	 * Records the wall-clock time of this call, as a parsed heart rate notification does.
	 */
	public void setHeartRateMeasurement(int heartRateMeasurement) {
		this.heartRateMeasurement = heartRateMeasurement;
		heartRateMeasurementTimestamp = System.currentTimeMillis();
	}

	public void setState(ConnectionState state) {
		this.state = state;
	}

	public void updateCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
		Objects.requireNonNull(characteristic);
		// A null value is ignored silently, while a null characteristic throws.
		if (value == null) return;
		String uuid = characteristic.getUuid()
				.toString();
		if (!GattUuids.CHARACTERISTIC_UUIDS.contains(uuid)) {
			// The message is built but not logged.
			new StringBuilder().append("updateCharacteristic: Tried to update=").append(uuid);
			return;
		}
		// UUIDs are compared ignoring case. A UUID that is in CHARACTERISTIC_UUIDS but matches
		// none of these three branches passes the check and changes nothing.
		if (uuid.equalsIgnoreCase("00002a19-0000-1000-8000-00805f9b34fb")) {
			batteryLevel = new BleValueParser().parseBatteryLevel(uuid, value);

		} else if (uuid.equalsIgnoreCase("00002a38-0000-1000-8000-00805f9b34fb")) {
			bodyLocationSensor = new BleValueParser().parseBodySensorLocation(uuid, value);

		} else if (uuid.equalsIgnoreCase("00002a37-0000-1000-8000-00805f9b34fb")) {
			heartRateMeasurement = new BleValueParser().parseHeartRate(uuid, value);
			heartRateMeasurementTimestamp = System.currentTimeMillis();
		}
	}

	@Override
	public String toString() {
		return "HrmDevice{"
				+ "state=" + state
				+ ", bodyLocationSensor=" + bodyLocationSensor
				+ ", heartRateMeasurement=" + heartRateMeasurement
				+ ", heartRateMeasurementTimestamp=" + heartRateMeasurementTimestamp
				+ ", batteryLevel=" + batteryLevel
				+ '}';
	}

	/**
	 * Copies every field declared here, including the timestamp, so later updates to the original
	 * leave the copy unchanged.
	 */
	public HrmDevice(HrmDevice other) {
		super(other);
		state = other.state;
		bodyLocationSensor = other.bodyLocationSensor;
		heartRateMeasurement = other.heartRateMeasurement;
		heartRateMeasurementTimestamp = other.heartRateMeasurementTimestamp;
		batteryLevel = other.batteryLevel;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		HrmDevice device = (HrmDevice) obj;
		return Objects.equals(address, device.address)
				&& Objects.equals(name, device.name)
				&& state == device.state
				&& bodyLocationSensor == device.bodyLocationSensor
				&& heartRateMeasurement == device.heartRateMeasurement
				&& batteryLevel == device.batteryLevel;

	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, which keeps the two consistent.
		return Objects.hash(address, name, state, bodyLocationSensor, heartRateMeasurement, batteryLevel);
	}
}
