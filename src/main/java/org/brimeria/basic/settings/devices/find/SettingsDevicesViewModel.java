/*
 * Bridges an HrmConnection to three LiveData streams: connection state goes into detail,
 * measurements go into devices, and one mutable DeviceItem goes into state. The constructor asks
 * the service to connect the saved device and subscribes to both streams immediately, delivering
 * on the main thread because LiveData.setValue requires it. Each public setter changes one
 * DeviceItem field and republishes the same instance. onCleared switches scanning off and disposes
 * both subscriptions.
 */
package org.brimeria.basic.settings.devices.find;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ble.HrmConnection;
import app.ble.HrmDevice;
import app.location.LocationState;
import app.location2.LocationStateSource;

import state.LoadState;

import app.devices.model.DeviceItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;

public class SettingsDevicesViewModel extends ViewModel {

    /**
     * Collects the measurements subscription; clear() in onCleared disposes it.
     */
    private final CompositeDisposable devicesDisposable;
    /**
     * Holds at most one state subscription; setting a new one disposes the previous one.
     */
    private final SerialDisposable actionDisposable;

    private final MutableLiveData detail;
    private final MutableLiveData devices;
    private final MutableLiveData state;
    /**
     * The single DeviceItem that every state update publishes; observers receive the same instance
     * each time, so they must read its current fields rather than compare references.
     */
    private final DeviceItem settings;

    private final HrmConnection service;
    private final LocationStateSource source;

    public SettingsDevicesViewModel(final LocationStateSource source, final HrmConnection service) {
        this.source = source;
        this.service = service;
        this.devices = new MutableLiveData();
        this.devicesDisposable = new CompositeDisposable();
        this.detail = new MutableLiveData();
        this.actionDisposable = new SerialDisposable();
        this.settings = new DeviceItem();
        this.state = new MutableLiveData();
        // Gives observers an initial value before any load; this setValue means the ViewModel must
        // be constructed on the main thread.
        state.setValue(settings);
        service.connectSavedDevice();
        loadDevices();
        loadDetail();
    }

    private void emitDetailError(final Throwable e) {
        // Errors are wrapped in LoadState so the observer receives them as a value; the Rx
        // subscription ends after an error.
        detail.setValue(LoadState.error(e));
    }

    private void emitDevicesError(final Throwable e) {
        devices.setValue(LoadState.error(e));
    }

    private void loadDetail() {
        actionDisposable.set(service.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail::setValue, this::emitDetailError));
    }

    private void loadDevices() {
        devicesDisposable.add(service.observeMeasurements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices::setValue, this::emitDevicesError));
    }

    @Override
    protected void onCleared() {
        // Switches notifications off through applyScanState before the found devices are cleared
        // and the subscriptions are dropped.
        applyScanState(false);
        stopScan();
        devicesDisposable.clear();
        // Setting null disposes the current state subscription and leaves the holder empty.
        actionDisposable.set(null);
    }

    public void stopScan() {
        service.clearFoundDevices();
    }

    public void connect(final HrmDevice device) {
        applyScanState(false);
        // Scanning is switched off before the chosen device is handed to the service.
        service.setDevice(device);
    }

    public void startScan() {
        service.startMeasurement();
    }

    public LiveData getDetail() {
        return detail;
    }

    public LiveData getDevices() {
        return devices;
    }

    public LocationState getDeviceInfo() {
        return source.getLocationState();
    }

    public LiveData getState() {
        return state;
    }

    /**
     * Unlike the other setters, this one always publishes and always forwards the flag to
     * service.setNotifications, even when the value is unchanged.
     */
    public void applyScanState(final boolean state) {
        settings.setScanning(state);
        this.state.setValue(settings);
        service.setNotifications(state);
    }

    public void setBluetoothEnabled(final boolean flag) {
        // Skips the publish when the value is the same, so repeated calls do not wake observers.
        if(settings.isBluetoothEnabled() != flag) {
            settings.setBluetoothEnabled(flag);
            this.state.setValue(settings);
        }
    }

    /**
     * Whether the scan has found devices; publishes only on a real change.
     */
    public void setFlagOne(final boolean flag) {
        if(settings.isDevicesFound() != flag) {
            settings.setDevicesFound(flag);
            this.state.setValue(settings);
        }
    }

    /**
     * Whether no monitor is connected; publishes only on a real change.
     */
    public void setFlagTwo(final boolean flag) {
        if(settings.isNoDeviceConnected() != flag) {
            settings.setNoDeviceConnected(flag);
            this.state.setValue(settings);
        }
    }

    public void setLocationEnabled(final boolean flag) {
        if(settings.isLocationEnabled() != flag) {
            settings.setLocationEnabled(flag);
            this.state.setValue(settings);
        }
    }

}
