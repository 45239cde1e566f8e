/*
 * Assigns PlanFragment's package-private dependency fields from outside the instance. Each static
 * setter writes one field and nothing else, so all three must be called before onCreateView uses
 * them.
 */
package app.plan2;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;

/**
 * Sets the injected fields of {@link PlanFragment}.
 */
public abstract class PlanFragmentFieldInjector {
    public static void setErrorReporter(PlanFragment fragment, ReportingSink sink) {
        fragment.errorReporter = sink;
    }

    public static void setColorController(PlanFragment fragment, StatusBarStyler colorController) {
        fragment.statusBarColorController = colorController;
    }

    public static void setViewModelFactory(PlanFragment fragment, PlanViewModel.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
