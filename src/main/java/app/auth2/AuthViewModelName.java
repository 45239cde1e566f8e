/*
 * Returns a fixed, fully qualified class name string for an auth view model.
 */
package app.auth2;

public abstract class AuthViewModelName {

    public static String getViewModelClassName() {
        return "org.brimeria.core.auth.AuthViewModel";
    }
}
