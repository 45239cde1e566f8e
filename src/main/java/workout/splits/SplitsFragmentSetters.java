/*
 * Static setters that assign each injected dependency to a WorkoutSplitsFragment's package-private
 * field, one setter per field. Each only stores the value it is given, so a null argument leaves
 * the field null.
 */
package workout.splits;

import analytics.AnalyticsTracker;

import app.crash.ReportingSink;
import app.ui.workoutsummary.WorkoutSummaryViewModel;
import app.units.UnitFormatter;

public abstract class SplitsFragmentSetters {

  public static void setAnalytics(final WorkoutSplitsFragment item, final AnalyticsTracker p) {
    item.analytics = p;
  }


  public static void setErrorReporter(final WorkoutSplitsFragment item, final ReportingSink r) {
    item.errorReporter = r;
  }


  public static void setUnits(final WorkoutSplitsFragment item, final UnitFormatter q) {
    item.units = q;
  }


  public static void setViewModelFactory(final WorkoutSplitsFragment item, final WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory o) {
    item.viewModelFactory = o;
  }
}
