/*
 * Connection states reported by BleConnector; RxBleConnector maps library states onto these four.
 */
package bluetooth2;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
