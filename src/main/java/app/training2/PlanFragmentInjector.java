/*
 * Assigns a ReportingSink to PlanFragment's package-private logger field, which the fragment uses
 * for error reporting.
 */
package app.training2;

import app.crash.ReportingSink;

/**
 * Field injector for {@link PlanFragment}.
 */
public abstract class PlanFragmentInjector {
    public static void injectLogger(PlanFragment fragment, ReportingSink logger) {
        fragment.logger = logger;
    }
}
