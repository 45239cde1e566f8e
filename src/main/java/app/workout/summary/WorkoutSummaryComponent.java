/*
 * Entry point this package's BaseHiltFragment calls to inject WorkoutSummaryFragment.
 */
package app.workout.summary;

public interface WorkoutSummaryComponent {
  void inject(WorkoutSummaryFragment instance);
}
