/*
 * Injection entry point HiltBaseFragmentLegacy calls, at most once per instance, for
 * ShareFragment.
 */
package app.workout.share;

public interface ShareFragmentComponent {

  void injectShareFragment(ShareFragment fragment);
}
