/*
 * Declares four sensor states, from unknown and disabled to lost and online.
 */
package app.sensor;

public enum SensorStatus {
    UNKNOWN,
    DISABLED,
    LOST,
    ONLINE
}
