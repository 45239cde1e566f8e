/*
 * Declares the one call that fills a WorkoutSplitsFragment's injected fields.
 */
package workout.splits;

public interface SplitsFragmentInjector {

  void injectFragment(final WorkoutSplitsFragment item);
}
