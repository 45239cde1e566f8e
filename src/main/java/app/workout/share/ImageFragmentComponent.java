/*
 * Injection entry point HiltBaseFragment calls, at most once per instance, for
 * WorkoutShareFragment.
 */
package app.workout.share;

public interface ImageFragmentComponent {

  void injectFragment(WorkoutShareFragment fragment);
}
