package gatt;

/**
 * Reads an unsigned little-endian integer from a GATT characteristic value, as
 * BluetoothGattCharacteristic.getIntValue does: format 17 is UINT8, 18 is UINT16.
 */
public final class GattValues {
    public static final int FORMAT_UINT8 = 17;
    public static final int FORMAT_UINT16 = 18;

    private GattValues() {
    }

    public static int getIntValue(byte[] value, int format, int offset) {
        switch (format) {
            case FORMAT_UINT8:
                return value[offset] & 0xff;
            case FORMAT_UINT16:
                return (value[offset] & 0xff) | ((value[offset + 1] & 0xff) << 8);
            default:
                throw new IllegalArgumentException("format " + format);
        }
    }
}
