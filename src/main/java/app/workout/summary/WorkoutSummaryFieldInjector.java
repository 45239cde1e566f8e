/*
 * Static setters that write the view-model factory and analytics tracker into
 * WorkoutSummaryFragment's package-private fields. onViewCreated and onResume depend on these
 * fields being set.
 */
package app.workout.summary;

import analytics.AnalyticsTracker;

import app.ui.workoutsummary.WorkoutSummaryViewModel;

public abstract class WorkoutSummaryFieldInjector {

  public static void injectViewModelFactory(WorkoutSummaryFragment instance, WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(WorkoutSummaryFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
