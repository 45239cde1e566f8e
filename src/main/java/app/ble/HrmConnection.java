/*
 * Contract offering state and measurement streams, plus commands to measure, clear found devices,
 * reconnect, pick a device and toggle notifications.
 */
package app.ble;

import io.reactivex.rxjava3.core.Observable;

import state.LoadState;

/**
 * Both streams emit LoadState values.
 */
public interface HrmConnection {
	Observable<LoadState> observeState();

	Observable<LoadState> observeMeasurements();

	void startMeasurement();

	void clearFoundDevices();

	void connectSavedDevice();

	void setDevice(HrmDevice device);

	void setNotifications(boolean enabled);
}
