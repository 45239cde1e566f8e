package app.profile.weightui;

import app.checks.NameResolver;

import app.di.ClassNameSource;

/**
 * The cast needs NameResolver.resolve to return a String for this name, else ClassCastException.
 */
public abstract class ProfileWeightViewModelResolver implements ClassNameSource {
    public static String resolveViewModel() {
        return (String) NameResolver.resolve(ProfileWeightViewModelName.viewModelClassName());
    }
}
