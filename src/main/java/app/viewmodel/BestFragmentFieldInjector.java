/*
 * Static setters that write each dependency into BestFragment's package-private fields, one method
 * per field. They can reach those fields only because they share its package. Nothing here checks
 * for null values or repeated injection.
 */
package app.viewmodel;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

public abstract class BestFragmentFieldInjector {
    public static void injectErrorHandler(BestFragment t, ReportingSink errorHandler) {
        t.errorHandler = errorHandler;
    }

    public static void injectViewStateController(BestFragment t, StatusBarStyler viewStateController) {
        t.viewStateController = viewStateController;
    }

    public static void injectUnitFormatter(BestFragment t, UnitFormatter unitFormatter) {
        t.unitFormatter = unitFormatter;
    }

    public static void injectViewModelFactory(BestFragment t, ItemListViewModel.Factory viewModelFactory) {
        t.viewModelFactory = viewModelFactory;
    }
}
