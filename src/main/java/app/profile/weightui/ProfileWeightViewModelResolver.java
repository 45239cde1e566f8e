package app.profile.weightui;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * The cast needs Preconditions.checkNotNullFromProvides to return a String for this name, else ClassCastException.
 */
public abstract class ProfileWeightViewModelResolver implements Factory<String> {
    public static String resolveViewModel() {
        return (String) Preconditions.checkNotNullFromProvides(ProfileWeightViewModelName.viewModelClassName());
    }
}
