/*
 * Static setters that write each dependency straight into WorkoutFragment's package-private
 * fields: error reporter, status bar styler, unit formatter and view model factory. The fragment
 * reads these fields in onViewCreated, onResume and the result handlers, so they must be assigned
 * before then.
 */
package app.workout;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

public abstract class WorkoutFragmentInjector {
  public static void injectErrorReporter(WorkoutFragment workoutFragment, ReportingSink reportingSink) {
    workoutFragment.errorReporter = reportingSink;
  }

  public static void injectElevationController(WorkoutFragment workoutFragment, StatusBarStyler statusBarStyler) {
    workoutFragment.elevationController = statusBarStyler;
  }

  public static void injectStatsFormatter(WorkoutFragment workoutFragment, UnitFormatter unitFormatter) {
    workoutFragment.statsFormatter = unitFormatter;
  }

  public static void injectViewModelFactory(WorkoutFragment workoutFragment, WorkoutViewModel.WorkoutViewModelFactory workoutViewModelFactory) {
    workoutFragment.viewModelFactory = workoutViewModelFactory;
  }
}
