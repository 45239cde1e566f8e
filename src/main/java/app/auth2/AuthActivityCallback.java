/*
 * Callback interface through which one AuthActivity value is handed to a listener.
 */
package app.auth2;

import org.brimeria.core.auth.AuthActivity;

public interface AuthActivityCallback {
    void onAuthActivity(AuthActivity authActivity);
}
