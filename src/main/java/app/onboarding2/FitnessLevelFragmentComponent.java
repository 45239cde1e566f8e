/*
 * Entry point BaseHiltFragment calls to inject FitnessLevelFragment fields.
 */
package app.onboarding2;

public interface FitnessLevelFragmentComponent {
  void inject(FitnessLevelFragment instance);
}
