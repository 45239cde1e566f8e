// Stand-in for RxAndroidBle3's RxBleDevice (com.polidea.rxandroidble3, not served here). No BLE device is reachable
// here: establishing a connection goes CONNECTING -> DISCONNECTED and fails with BleDisconnectedException.
package com.polidea.rxandroidble3;

import com.polidea.rxandroidble3.exceptions.BleDisconnectedException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public class RxBleDevice {

    private final String macAddress;
    private final String name;
    private final Subject<RxBleConnection.RxBleConnectionState> stateChanges = PublishSubject.<RxBleConnection.RxBleConnectionState>create().toSerialized();
    private volatile RxBleConnection.RxBleConnectionState state = RxBleConnection.RxBleConnectionState.DISCONNECTED;

    public RxBleDevice(String macAddress, String name) {
        this.macAddress = macAddress;
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return state;
    }

    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        return stateChanges.distinctUntilChanged();
    }

    /**
     * autoConnect is ignored in this stub, and every call fails the same way; in RxAndroidBle it
     * chooses between connecting at once and waiting for the device to come into range.
     */
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.defer(() -> {
            setState(RxBleConnection.RxBleConnectionState.CONNECTING);
            setState(RxBleConnection.RxBleConnectionState.DISCONNECTED);
            return Observable.<RxBleConnection>error(new BleDisconnectedException(macAddress));
        });
    }

    private void setState(RxBleConnection.RxBleConnectionState newState) {
        state = newState;
        stateChanges.onNext(newState);
    }
}
