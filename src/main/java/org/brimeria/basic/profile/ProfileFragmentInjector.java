/*
 * Static setters assign the four dependencies that ProfileFragment reads from its package-visible
 * fields. This lets injection code fill them without constructor arguments.
 */
package org.brimeria.basic.profile;

import analytics.AnalyticsTracker;
import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

/**
 * Holds only static members and is never instantiated.
 */
public abstract class ProfileFragmentInjector {
    public static void setAnalytics(ProfileFragment fragment, AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

    public static void setErrorReporter(ProfileFragment fragment, ReportingSink errorReporter) {
        fragment.errorReporter = errorReporter;
    }

    public static void setElevationController(ProfileFragment fragment, StatusBarStyler elevationController) {
        fragment.elevationController = elevationController;
    }

    public static void setUnitSystem(ProfileFragment fragment, UnitFormatter unitSystem) {
        fragment.unitSystem = unitSystem;
    }
}
