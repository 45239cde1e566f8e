/*
 * Static setters that assign MainFragment's package-private dependencies. They must run during
 * injection, before onViewCreated or onResume reads the fields.
 */
package app.ui2;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

public abstract class MainFragmentBinder {

    public static void setErrorHandler(MainFragment instance, ReportingSink handler) {
        instance.errorHandler = handler;
    }

    public static void setElevationHandler(MainFragment instance, StatusBarStyler handler) {
        instance.toolbarElevation = handler;
    }

    public static void setFormatter(MainFragment instance, UnitFormatter handler) {
        instance.distanceFormatter = handler;
    }

}
