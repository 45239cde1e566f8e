package app.crash;

/**
 * Reporting entry point. CrashReporter forwards these calls to Firebase Crashlytics.
 */
public interface ReportingSink {
    void setUserId(String userId);

    void log(String text);

    void recordException(Throwable throwable);

    /** Same as recordException, under the name some screens use. */
    default void report(Throwable throwable) {
        recordException(throwable);
    }
}
