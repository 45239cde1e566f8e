/*
 * Declares the one method through which LocationHiltFragmentBase injects the location fragment.
 */
package app.onboarding3;

public interface LocationFragmentComponent {
  void injectLocationFragment(OnboardingLocationFragment onboardingLocationFragment);
}
