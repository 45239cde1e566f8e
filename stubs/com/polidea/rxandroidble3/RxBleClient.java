// Stand-in for RxAndroidBle3's RxBleClient (com.polidea.rxandroidble3, not served here). There is no BLE device here:
// the state is what Android's BluetoothAdapter says, a scan finds nothing (or fails while Bluetooth is off or missing),
// and connecting to a device fails (see RxBleDevice).
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.polidea.rxandroidble3.exceptions.BleScanException;
import com.polidea.rxandroidble3.scan.ScanFilter;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class RxBleClient {

    public enum State {
        BLUETOOTH_NOT_AVAILABLE,
        BLUETOOTH_NOT_ENABLED,
        READY
    }

    private final Context context;
    private final Map<String, RxBleDevice> devices = new HashMap<>();

    private RxBleClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RxBleClient create(Context context) {
        return new RxBleClient(context);
    }

    public State getState() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null) {
            return State.BLUETOOTH_NOT_AVAILABLE;
        }
        return adapter.isEnabled() ? State.READY : State.BLUETOOTH_NOT_ENABLED;
    }

    public synchronized RxBleDevice getBleDevice(String macAddress) {
        RxBleDevice device = devices.get(macAddress);
        if (device == null) {
            device = new RxBleDevice(macAddress, null);
            devices.put(macAddress, device);
        }
        return device;
    }

    /** Runs until disposed; no device ever answers here, so nothing is emitted. */
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        return Observable.defer(() -> {
            State state = getState();
            if (state == State.BLUETOOTH_NOT_AVAILABLE) {
                return Observable.error(new BleScanException(BleScanException.BLUETOOTH_NOT_AVAILABLE));
            }
            if (state == State.BLUETOOTH_NOT_ENABLED) {
                return Observable.error(new BleScanException(BleScanException.BLUETOOTH_DISABLED));
            }
            return Observable.<ScanResult>never();
        });
    }
}
