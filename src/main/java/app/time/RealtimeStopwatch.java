/*
 * Implements Stopwatch with a Guava Stopwatch that begins unstarted and reads
 * SystemClock.elapsedRealtimeNanos, so measured time keeps counting while the device sleeps.
 */
package app.time;

import android.os.SystemClock;

import com.google.common.base.Ticker;

import java.util.concurrent.TimeUnit;

public class RealtimeStopwatch implements Stopwatch {

    private final com.google.common.base.Stopwatch stopwatch =
    com.google.common.base.Stopwatch.createUnstarted(
        new Ticker() {
            @Override
            public long read() {
                return SystemClock.elapsedRealtimeNanos();
            }
        });


    @Override
    public long elapsed(TimeUnit unit) {
        return stopwatch.elapsed(unit);
    }


    @Override
    public boolean isRunning() {
        return stopwatch.isRunning();
    }

    @Override
    public void start() {
        // Guava throws IllegalStateException when starting a running stopwatch or stopping a
        // stopped one; elapsed time adds up across start and stop cycles.
        stopwatch.start();
    }

    @Override
    public void stop() {
        stopwatch.stop();
    }

}
