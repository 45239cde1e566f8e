/*
 * Fixed lists of service and characteristic UUID strings; entries are lowercase, so RxBleConnector
 * lowercases a UUID before checking membership.
 */
package bluetooth2;

import java.util.Arrays;
import java.util.List;

public abstract class GattUuids {

    public static final List SERVICE_UUIDS = Arrays.asList("0000180f-0000-1000-8000-00805f9b34fb",
            "0000180d-0000-1000-8000-00805f9b34fb");

    public static final List CHARACTERISTIC_UUIDS = Arrays.asList("00002a19-0000-1000-8000-00805f9b34fb",
            "00002a37-0000-1000-8000-00805f9b34fb",
            "00002a38-0000-1000-8000-00805f9b34fb");

}
