// Stand-in for Spotify App Remote (com.spotify.android.appremote, not served here): the Spotify app is not installed.
package com.spotify.android.appremote.api.error;

public class CouldNotFindSpotifyApp extends Exception {

    public CouldNotFindSpotifyApp() {
        super("Spotify app is not installed");
    }
}
