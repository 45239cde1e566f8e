package evrotix;

import resolver.NameResolver;

import source.ClassNameSource;

public abstract class EvroTixManagerViewModelResolver implements ClassNameSource {
    /**
     * Resolves the view model class name through NameResolver and casts the result to String.
     */
    public static String resolveViewModelName() {
        return (String) NameResolver.resolve(EvroTixManagerViewModelClass.getViewModelClassName());
    }
}
