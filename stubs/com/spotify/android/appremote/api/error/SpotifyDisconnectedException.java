// Stand-in for Spotify App Remote (com.spotify.android.appremote, not served here): the connection to the Spotify
// app was lost.
package com.spotify.android.appremote.api.error;

public class SpotifyDisconnectedException extends Exception {

    public SpotifyDisconnectedException(String message) {
        super(message);
    }
}
