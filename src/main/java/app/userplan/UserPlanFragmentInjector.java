/*
 * Static setters that assign each dependency straight into UserPlanFragment's package-private
 * fields. They must run before onViewCreated and onResume, which use those fields without null
 * checks.
 */
package app.userplan;

import analytics.AnalyticsTracker;
import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;

public abstract class UserPlanFragmentInjector {
    public static void setAnalytics(UserPlanFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }
    public static void setErrorReporter(UserPlanFragment fragment, ReportingSink errorReporter) {
        fragment.errorReporter = errorReporter;
    }
    public static void setElevationHelper(UserPlanFragment fragment, StatusBarStyler elevationHelper) {
        fragment.elevationHelper = elevationHelper;
    }
}
