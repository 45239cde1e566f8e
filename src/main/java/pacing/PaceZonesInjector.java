/*
 * Assigns the fragment's ReportingSink field directly, which works because the field is
 * package-private in this package.
 */
package pacing;

import app.crash.ReportingSink;

public abstract class PaceZonesInjector {

    public static void injectPresenter(PaceZonesFragment fragment, ReportingSink presenter) {
        fragment.presenter = presenter;
    }
}
