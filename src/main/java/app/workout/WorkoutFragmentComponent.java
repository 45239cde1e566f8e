/*
 * Component contract with one member-injection method; BaseInjectedFragment.inject casts its
 * component to it.
 */
package app.workout;

public interface WorkoutFragmentComponent {
  void inject(WorkoutFragment fragment);
}
