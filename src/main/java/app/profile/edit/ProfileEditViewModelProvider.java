package app.profile.edit;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * The result of Preconditions.checkNotNullFromProvides is cast to String, so any other returned type throws ClassCastException.
 */
public abstract class ProfileEditViewModelProvider implements Factory<String> {
    public static String getViewModel() {
        return (String) Preconditions.checkNotNullFromProvides(ProfileEditViewModelName.getClassName());
    }
}
