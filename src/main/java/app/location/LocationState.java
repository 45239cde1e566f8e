package app.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Represents the state of location availability and permissions. This class encapsulates whether
 * the device's location services are enabled, if the app has permission to access location, and
 * the most recent location data.
 */
public class LocationState {
    private Location location;
    /**
     * Boolean fields hold three states. Null means not yet reported and reads as false through the
     * getters.
     */
    private Boolean locationEnabled;
    private Boolean permissionGranted;
    /**
     * Constructs a LocationState with no location and unknown availability and permission.
     */
    public LocationState() {
        this.location = null;
        this.locationEnabled = null;
        this.permissionGranted = null;
    }

    /**
     * Returns the device's current location.
     *
     * @return The device's current Location, or null if unavailable.
     */
    @Nullable
    public Location getLocation() {
        return location;
    }

    /**
     * Returns whether the device's location services are enabled.
     *
     * @return true if location services are enabled, false otherwise.
     */
    public boolean isLocationEnabled() {
        return Boolean.TRUE.equals(locationEnabled);
    }

    /**
     * Returns whether the app has permission to access the device's location.
     *
     * @return true if location permission is granted, false otherwise.
     */
    public boolean isPermissionGranted() {
        return Boolean.TRUE.equals(permissionGranted);
    }

    /**
     * Setters are package-private, so only classes in app.location, such as LocationProviderImpl,
     * change the state. Callers elsewhere can only read it.
     */
    void setLocation(Location location) {
        this.location = location;
    }

    void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }
}
