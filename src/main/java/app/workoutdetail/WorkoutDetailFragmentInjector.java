/*
 * Static setters that assign the error reporter, unit formatter and view model factory straight
 * onto WorkoutDetailFragment's package-private fields. The factory must be set before
 * onViewCreated, since initViewModel passes it to WorkoutSummaryViewModel.factory.
 */
package app.workoutdetail;

import app.crash.ReportingSink;

import app.units.UnitFormatter;

import app.ui.workoutsummary.WorkoutSummaryViewModel;

public abstract class WorkoutDetailFragmentInjector {
  /**
   * Injects members to the target.
   */
  public static void injectErrorReporter(WorkoutDetailFragment target, ReportingSink errorReporter) {
    target.errorReporter = errorReporter;
  }

  /**
   * Injects members to the target.
   */
  public static void injectFormatter(WorkoutDetailFragment target, UnitFormatter formatter) {
    target.formatter = formatter;
  }

  /**
   * Injects members to the target.
   */
  public static void injectViewModelFactory(WorkoutDetailFragment target,
      WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
