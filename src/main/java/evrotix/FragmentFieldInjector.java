/*
 * Static setters that write the fragment's package-private analytics and logger fields from
 * outside, so both can be filled after construction.
 */
package evrotix;

import analytics.AnalyticsTracker;
import app.crash.ReportingSink;

public abstract class FragmentFieldInjector {
    public static void setAnalytics(EvroTixManagerFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

    public static void setLogger(EvroTixManagerFragment fragment, ReportingSink logger) {
        fragment.logger = logger;
    }
}
