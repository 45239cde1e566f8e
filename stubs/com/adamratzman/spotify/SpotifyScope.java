// Stand-in for the Spotify Web API client's SpotifyScope (com.adamratzman.spotify, not served here): the
// authorization scopes the app asks for.
package com.adamratzman.spotify;

public enum SpotifyScope {
    APP_REMOTE_CONTROL,
    PLAYLIST_READ_PRIVATE,
    PLAYLIST_MODIFY_PRIVATE
}
