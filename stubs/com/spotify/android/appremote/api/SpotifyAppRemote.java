// Stand-in for Spotify App Remote's SpotifyAppRemote (com.spotify.android.appremote, not served here). There is no
// Spotify app here: connect always reports CouldNotFindSpotifyApp to the listener, later on the main thread, so no
// remote is ever handed out.
package com.spotify.android.appremote.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp;

public class SpotifyAppRemote {

    private SpotifyAppRemote() {
    }

    public static void connect(Context context, ConnectionParams params, Connector.ConnectionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(new CouldNotFindSpotifyApp()));
    }

    public static void disconnect(SpotifyAppRemote remote) {
    }

    public boolean isConnected() {
        return false;
    }

    /** Never reached: no remote is handed out here. */
    public PlayerApi getPlayerApi() {
        throw new IllegalStateException("Not connected to the Spotify app");
    }
}
