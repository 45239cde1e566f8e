/*
 * Static setters, one per package-visible @Inject field of PlanFragment, that assign the given
 * dependency as passed with no null check.
 */
package app.plan4;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;

public abstract class PlanFragmentMembersInjector {

  public static void injectErrorReporter(PlanFragment instance, ReportingSink errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectPageTracker(PlanFragment instance, StatusBarStyler pageTracker) {
    instance.pageTracker = pageTracker;
  }

  public static void injectViewModelFactory(PlanFragment instance, ZonesViewModel.ZonesViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
