package app.time;

import android.os.SystemClock;

import ec.u_2;
import ec.y_2;

import java.util.concurrent.TimeUnit;

public class RealtimeStopwatch implements Stopwatch {

    /**
     * Time comes from elapsedRealtimeNanos. It keeps counting through deep sleep and ignores
     * changes to the wall clock.
     */
    private final u_2 stopwatch =
    u_2.d(
        new y_2() {
            @Override
            public long a() {
                return SystemClock.elapsedRealtimeNanos();
            }
        });


    @Override
    public long elapsed(TimeUnit unit) {
        return stopwatch.e(unit);
    }


    @Override
    public boolean isRunning() {
        return stopwatch.g();
    }

    @Override
    public void start() {
        stopwatch.i();
    }

    @Override
    public void stop() {
        stopwatch.j();
    }

}
