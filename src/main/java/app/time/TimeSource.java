/*
 * Supplies the current time in milliseconds; SystemTimeSource implements it.
 */
package app.time;

public interface TimeSource {

    long currentTimeMillis();

}
