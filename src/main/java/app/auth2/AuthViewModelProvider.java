/*
 * Dagger factory type whose static method returns the auth view model class name after Dagger's
 * non-null check for provided values.
 */
package app.auth2;

import androidx.annotation.NonNull;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthViewModelProvider implements Factory<String> {

    @NonNull
    public static String getAuthViewModel() {
        return (String) Preconditions.checkNotNullFromProvides(AuthViewModelName.getViewModelClassName());
    }
}
