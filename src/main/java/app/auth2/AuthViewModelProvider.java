package app.auth2;

import androidx.annotation.NonNull;

import names.NameResolver;

import sources.ClassNameSource;

public abstract class AuthViewModelProvider implements ClassNameSource {

    @NonNull
    public static String getAuthViewModel() {
        // The resolver result is cast to String, so a result of any other type throws
        // ClassCastException.
        return (String) NameResolver.resolve(AuthViewModelName.getViewModelClassName());
    }
}
