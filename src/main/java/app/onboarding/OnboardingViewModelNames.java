package app.onboarding;

public abstract class OnboardingViewModelNames {
    /**
     * The fully qualified class name is kept as a plain string and passed to Preconditions.checkNotNullFromProvides.
     */
    public static String viewModelClassName() {
        return "org.brimeria.basic.onboarding.OnboardingViewModel";
    }
}
