/*
 * Static setters that write the fragment's package-private injectable fields directly, one
 * dependency per method. The StatusBarStyler goes into analyticsTracker, which the fragment uses
 * to set the status bar scrim.
 */
package app.excluded;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

/**
 * Setter methods for the {@link ProfileBestsExcludedFragment}'s injectable fields.
 */
public abstract class FragmentFieldSetters {

    public static void setErrorReporter(ProfileBestsExcludedFragment fragment, ReportingSink errorReporter) {
        fragment.errorReporter = errorReporter;
    }

    public static void setAnalytics(ProfileBestsExcludedFragment fragment, StatusBarStyler analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    public static void setUnitFormatter(ProfileBestsExcludedFragment fragment, UnitFormatter unitFormatter) {
        fragment.unitFormatter = unitFormatter;
    }
}
