/*
 * Static setters, one per dependency, each storing the given value into a package-visible field of
 * CustomRunCreatorFragment. They must run before code reads those fields, for example onCreate
 * using crashReporter.
 */
package io;

import analytics.AnalyticsTracker;

import app.crash.ReportingSink;

import app.units.UnitFormatter;

public abstract class FragmentMembersInjector {
    public static void setAnalytics(CustomRunCreatorFragment fragment, AnalyticsTracker value) {
        fragment.analytics = value;
    }

    public static void setCrashReporter(CustomRunCreatorFragment fragment, ReportingSink value) {
        fragment.crashReporter = value;
    }

    public static void setFormatter(CustomRunCreatorFragment fragment, UnitFormatter formatter) {
        fragment.formatter = formatter;
    }
}
