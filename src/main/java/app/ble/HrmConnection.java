package app.ble;

import io.reactivex.rxjava3.core.Observable;

/**
 * The observables are raw-typed, so subscribers must cast each emitted element.
 */
public interface HrmConnection {
	Observable observeState();

	Observable observeMeasurements();

	void startMeasurement();

	void connect();

	void disconnect();

	void setDevice(HrmDevice device);

	void setNotifications(boolean enabled);
}
