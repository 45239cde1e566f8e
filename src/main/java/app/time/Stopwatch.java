/*
 * Pausable elapsed-time counter that StatusPoller starts, stops and reads in any time unit.
 */
package app.time;

import java.util.concurrent.TimeUnit;

public interface Stopwatch {

    long elapsed(TimeUnit unit);

    boolean isRunning();

    void start();

    void stop();

}
