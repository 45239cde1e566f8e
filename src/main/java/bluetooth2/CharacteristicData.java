/*
 * Mutable holder for one emission from RxBleConnector: either a characteristic with its read or
 * notified bytes, or a connection state, for a device address.
 */
package bluetooth2;

import android.bluetooth.BluetoothGattCharacteristic;

public class CharacteristicData {

    private final String address;
    private BluetoothGattCharacteristic characteristic;
    private byte[] value;
    private ConnectionState state;

    /**
     * Only the address is set here; characteristic, value and state stay null until their setters
     * run.
     */
    public CharacteristicData(String address) {
        this.address = address;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public byte[] getValue() {
        return value;
    }

    public ConnectionState getState() {
        return state;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

}
