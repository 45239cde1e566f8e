package evrotix;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class EvroTixManagerViewModelResolver implements Factory<String> {
    /**
     * Resolves the view model class name through Preconditions.checkNotNullFromProvides and casts the result to String.
     */
    public static String resolveViewModelName() {
        return (String) Preconditions.checkNotNullFromProvides(EvroTixManagerViewModelClass.getViewModelClassName());
    }
}
