/*
 * Start and stop contract shared by the location and GPS state classes.
 */
package app.location2;

public interface LocationTracker {

    void startUpdates();

    void stopUpdates();
}
