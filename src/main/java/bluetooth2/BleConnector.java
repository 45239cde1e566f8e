package bluetooth2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.UUID;

/**
 * Operations on a device are keyed by its address string. Results are delivered as reactive
 * streams.
 */
public interface BleConnector {

    ConnectionState getConnectionState(String address);

    Single getServices(String deviceAddress);

    Observable setupNotifications(String deviceAddress, UUID... serviceUuids);

    Observable disconnect(String address);

    Observable scan(String name);

}
