package session;

import android.os.SystemClock;

import app.crash.ReportingSink;

/**
 * Marks the start and end of a session of the main screen in the crash log, with the session's length.
 */
public class SessionTracker {

    private final ReportingSink reporter;
    private long startedAt = -1;

    public SessionTracker(ReportingSink reporter) {
        this.reporter = reporter;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        reporter.log("Session started");
    }

    public void stop() {
        if (startedAt < 0) return;
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        startedAt = -1;
        reporter.log("Session ended after " + seconds + " s");
    }
}
