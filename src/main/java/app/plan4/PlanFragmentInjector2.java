/*
 * Static setters that store a reporting sink and a unit formatter in a WeekPlanFragment's
 * package-visible fields for its later use.
 */
package app.plan4;

import app.crash.ReportingSink;
import app.units.UnitFormatter;

public abstract class PlanFragmentInjector2 {

    public static void injectErrorReporter(WeekPlanFragment view, ReportingSink errorReporter) {
        view.errorReporter = errorReporter;
    }

    public static void injectFormatter(WeekPlanFragment view, UnitFormatter formatter) {
        view.formatter = formatter;
    }
}
