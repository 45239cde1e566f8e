/*
 * Writes the given ReportingSink into a ZonesFragment's package-private errorReporter field, which
 * the fragment uses to record exceptions.
 */
package app.plan4;

import app.crash.ReportingSink;

public abstract class ZonesFragmentInjectors {

    public static void injectErrorReporter(ZonesFragment instance,
                                           ReportingSink reportingSink) {
        instance.errorReporter = reportingSink;
    }
}
