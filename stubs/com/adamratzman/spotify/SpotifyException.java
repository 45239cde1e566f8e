// Stand-in for the Spotify Web API client's SpotifyException (com.adamratzman.spotify, not served here).
package com.adamratzman.spotify;

public class SpotifyException extends Exception {

    public SpotifyException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Not logged in, or the login was refused. */
    public static class AuthenticationException extends SpotifyException {

        public AuthenticationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
