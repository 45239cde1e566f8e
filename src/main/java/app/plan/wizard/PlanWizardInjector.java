/*
 * Static setters that write the package-private fields of PlanWizardFragment, so injection code in
 * this package can fill them.
 */
package app.plan.wizard;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;

public abstract class PlanWizardInjector {

    public static void setErrorReporter(PlanWizardFragment fragment, ReportingSink errorReporter) {
        fragment.errorReporter = errorReporter;
    }

    public static void setProgressTracker(PlanWizardFragment fragment, StatusBarStyler progressTracker) {
        fragment.progressTracker = progressTracker;
    }

    /**
     * Stores the factory that PlanWizardFragment later passes to factoryFor with its planId.
     */
    public static void setViewModelFactory(PlanWizardFragment fragment, PlanWizardViewModel.PlanWizardViewModelFactory savedStateViewModelFactory) {
        fragment.viewModelFactory = savedStateViewModelFactory;
    }
}
