package ui.onboarding;

/**
 * Injects the dependencies of {@link OnboardingWeightFragment}.
 */
public interface OnboardingWeightInjector {
  /**
   * HiltFragmentBase.inject() casts generatedComponent() to this type.
   */
  void injectFragment(OnboardingWeightFragment onboardingWeightFragment);
}
