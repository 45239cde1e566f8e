/*
 * Static setters that fill a WorkoutEditFragment's four package-private collaborators from outside
 * the class.
 */
package app.filter;

import androidx.annotation.NonNull;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;

public abstract class WorkoutEditFieldBinder {
	public static void setErrorReporter(@NonNull WorkoutEditFragment fragment, @NonNull ReportingSink value) {
		fragment.errorReporter = value;
	}

	public static void setElevationSink(@NonNull WorkoutEditFragment fragment, @NonNull StatusBarStyler value) {
		fragment.elevationSink = value;
	}

	public static void setUnitFormatter(@NonNull WorkoutEditFragment fragment, @NonNull UnitFormatter value) {
		fragment.unitFormatter = value;
	}

	/**
	 * The factory must be set before onViewCreated, where initViewModel hands it with the workout
	 * id to WorkoutShoesViewModel.createFactory.
	 */
	public static void setViewModelFactory(@NonNull WorkoutEditFragment fragment, @NonNull WorkoutShoesViewModel.WorkoutViewModelFactory value) {
		fragment.viewModelFactory = value;
	}
}
