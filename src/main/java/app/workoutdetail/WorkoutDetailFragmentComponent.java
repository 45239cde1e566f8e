/*
 * Declares the one method through which WorkoutHiltFragmentBase injects the detail fragment.
 */
package app.workoutdetail;

public interface WorkoutDetailFragmentComponent {
  void injectWorkoutDetail(WorkoutDetailFragment workoutDetailFragment);
}
