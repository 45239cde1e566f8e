package org.brimeria.basic.settings.devices.find;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;

import app.ble.HrmConnection;
import app.ble.HrmDevice;
import app.location.LocationState;
import app.location2.LocationStateSource;

import state.LoadState;

import devicesettings.DevicesSettingsState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;

public class SettingsDevicesViewModel extends ViewModel {

    private final CompositeDisposable devicesDisposable;
    private final SerialDisposable actionDisposable;

    private final d0_2 detail;
    private final d0_2 devices;
    private final d0_2 state;
    private final DevicesSettingsState settings;

    private final HrmConnection service;
    private final LocationStateSource source;

    public SettingsDevicesViewModel(final LocationStateSource source, final HrmConnection service) {
        this.source = source;
        this.service = service;
        this.devices = new d0_2();
        this.devicesDisposable = new CompositeDisposable();
        this.detail = new d0_2();
        this.actionDisposable = new SerialDisposable();
        this.settings = new DevicesSettingsState();
        this.state = new d0_2();
        // The initial settings are published so observers get a value before any change.
        state.s(settings);
        service.disconnect();
        loadDevices();
        loadDetail();
    }

    /**
     * Errors are published as a LoadState on the same LiveData as the values, so observers see
     * them in place of data.
     */
    private void emitDetailError(final Throwable e) {
        detail.s(LoadState.error(e));
    }

    private void emitDevicesError(final Throwable e) {
        devices.s(LoadState.error(e));
    }

    private void loadDetail() {
        actionDisposable.a(service.observeState()
                .j0(AndroidSchedulers.mainThread())
                .subscribe(detail::s, this::emitDetailError));
    }

    private void loadDevices() {
        devicesDisposable.b(service.observeMeasurements()
                .j0(AndroidSchedulers.mainThread())
                .subscribe(devices::s, this::emitDevicesError));
    }

    @Override
    protected void onCleared() {
        // Scanning is reported off and notifications are turned off before the subscriptions are
        // released.
        applyScanState(false);
        stopScan();
        devicesDisposable.d();
        actionDisposable.a(null);
    }

    public void stopScan() {
        service.connect();
    }

    public void connect(final HrmDevice device) {
        // Scanning is reported off before the device is handed to the service.
        applyScanState(false);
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
     * The same settings instance is changed and published again, so observers receive the same
     * reference every time and must not compare by identity. This always publishes, even when the
     * value is unchanged.
     */
    public void applyScanState(final boolean state) {
        settings.setScanning(state);
        this.state.s(settings);
        service.setNotifications(state);
    }

    public void setBluetoothEnabled(final boolean flag) {
        // Publishes only on a real change.
        if(settings.isBluetoothEnabled() != flag) {
            settings.setBluetoothEnabled(flag);
            this.state.s(settings);
        }
    }

    /**
     * Publishes only on a real change.
     */
    public void setLocationEnabled(final boolean flag) {
        if(settings.isLocationEnabled() != flag) {
            settings.setLocationEnabled(flag);
            this.state.s(settings);
        }
    }

}
