package app.onboarding;

import names.NameResolver;

import providers.ClassNameSource;

public abstract class OnboardingViewModelResolver implements ClassNameSource {
    /**
     * The cast throws ClassCastException if NameResolver resolves to anything other than a String.
     */
    public static String loadViewModelClassName() {
        return (String) NameResolver.resolve(OnboardingViewModelNames.viewModelClassName());
    }
}
