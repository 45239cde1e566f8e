/*
 * Declares one method that takes a WorkoutEditFragment to inject.
 */
package app.filter;

public interface WorkoutEditInjector {
	void inject(WorkoutEditFragment fragment);
}
