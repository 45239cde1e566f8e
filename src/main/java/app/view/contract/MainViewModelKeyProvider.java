package app.view.contract;

import naming.NameResolver;

import source.ClassNameSource;

public abstract class MainViewModelKeyProvider implements ClassNameSource {

    public static String resolveMainViewModel() {
        // Casts NameResolver's result to String, so any other result type throws
        // ClassCastException.
        return (String) NameResolver.resolve(MainViewModelRef.mainViewModelClassName());
    }

}
