package app.sensor;

/**
 * A Bluetooth device found by a scan: its address and advertised name.
 */
public class SensorDevice {
    protected final String address;
    protected final String name;

    public SensorDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public SensorDevice(SensorDevice other) {
        this(other.address, other.name);
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
