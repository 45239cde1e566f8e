/*
 * Static setters that fill the fragment's package-private dependency fields, so code outside the
 * fragment can set units, error reporting and the view model factory.
 */
package app.workout.detail;

import app.crash.ReportingSink;
import app.ui.workoutsummary.WorkoutSummaryViewModel;
import app.units.UnitFormatter;

public abstract class WorkoutDetailBinder {

    public static void setErrorHandler(WorkoutDetailFragment fragment, ReportingSink errorHandler) {
        fragment.errorHandler = errorHandler;
    }

    public static void setUnits(WorkoutDetailFragment fragment, UnitFormatter units) {
        fragment.units = units;
    }

    public static void setViewModelFactory(WorkoutDetailFragment fragment, WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
