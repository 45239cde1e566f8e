/*
 * Decodes raw characteristic bytes into integers, one method per characteristic UUID; each returns
 * 0 when the UUID does not match, the bytes are null or empty, or the decoded value is rejected.
 */
package bluetooth2;

import java.util.Objects;

import java.util.BitSet;

import app.ble.WeekDay;
import gatt.GattValues;

public class BleValueParser {

    public int parseHeartRate(String uuid, byte[] value) {
        // A null UUID throws NullPointerException here, before any byte checks.
        Objects.requireNonNull(uuid);
        if (uuid.equalsIgnoreCase("00002a37-0000-1000-8000-00805f9b34fb") && (value != null) && value.length != 0) {
            try {
                // bit 0 of the flags byte selects a 16-bit instead of an 8-bit value
                if (BitSet.valueOf(new byte[]{value[0]}).get(0))
                    return GattValues.getIntValue(value, 18, 1);
                else
                    return GattValues.getIntValue(value, 17, 1);

            } catch (Exception ex) {
                // Any exception thrown while decoding is turned into 0 instead of propagating.
                return 0;
            }
        }
        return 0;
    }

    public int parseBatteryLevel(String uuid, byte[] value) {
        Objects.requireNonNull(uuid);
        if (uuid.equalsIgnoreCase("00002a19-0000-1000-8000-00805f9b34fb") && (value != null) && value.length != 0) {
            int batterLevel = GattValues.getIntValue(value, 17, 0);
            // Only 0 to 100 passes; a decoded 150 returns 0, which cannot be told apart from a
            // real zero reading.
            if (batterLevel >= 0 && batterLevel <= 100)
                return batterLevel;
        }
        return 0;
    }

    public int parseBodySensorLocation(String uuid, byte[] value) {
        Objects.requireNonNull(uuid);
        if (uuid.equalsIgnoreCase("00002a38-0000-1000-8000-00805f9b34fb") && (value != null) && value.length != 0) {
            int location = GattValues.getIntValue(value, 17, 0);
            if (WeekDay.days.contains(location))
                return location;
        }
        return 0;
    }

}
