// Stand-in for Spotify App Remote's Connector (com.spotify.android.appremote, not served here): the callback of
// SpotifyAppRemote.connect.
package com.spotify.android.appremote.api;

public interface Connector {

    interface ConnectionListener {
        void onConnected(SpotifyAppRemote spotifyAppRemote);

        void onFailure(Throwable error);
    }
}
