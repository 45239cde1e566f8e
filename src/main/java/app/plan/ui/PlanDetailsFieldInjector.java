/*
 * Static setters that write the error reporter, the view-model factory and the analytics tracker
 * into the package-visible fields of a PlanDetailsFragment; they only assign and do not check for
 * null.
 */
package app.plan.ui;

import analytics.AnalyticsTracker;

import app.crash.ReportingSink;
import app.plan2.PlanViewModel;

public abstract class PlanDetailsFieldInjector {
  public static void injectErrorReporter(PlanDetailsFragment instance, ReportingSink errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectViewModelFactory(PlanDetailsFragment instance,
      PlanViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PlanDetailsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
