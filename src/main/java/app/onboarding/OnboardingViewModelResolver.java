package app.onboarding;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class OnboardingViewModelResolver implements Factory<String> {
    /**
     * The cast throws ClassCastException if Preconditions.checkNotNullFromProvides returns anything other than a String.
     */
    public static String loadViewModelClassName() {
        return (String) Preconditions.checkNotNullFromProvides(OnboardingViewModelNames.viewModelClassName());
    }
}
