package app.ble;

import java.util.function.Function;

/**
 * Copies a device, so what is published no longer changes when the tracked device is updated.
 */
public final class HrmDeviceMapper implements Function<HrmDevice, HrmDevice> {
    @Override
    public HrmDevice apply(HrmDevice device) {
        return new HrmDevice(device);
    }
}
