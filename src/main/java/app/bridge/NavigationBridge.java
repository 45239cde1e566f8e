/*
 * Forwards a sign-in request straight to the injected handler, passing the source activity,
 * message and channel id unchanged.
 */
package app.bridge;

import android.app.Activity;

import repository.api.ExternalAuthHandler;

public class NavigationBridge {
    private final ExternalAuthHandler navigator;

    public NavigationBridge(ExternalAuthHandler navigator) {
        this.navigator = navigator;
    }

    public void openScreen(Activity source, String message, String channelId) {
        navigator.startSignIn(source, message, channelId);
    }
}
