// Stand-in for Spotify App Remote's ConnectionParams (com.spotify.android.appremote, not served here): what a
// connection asks the Spotify app for.
package com.spotify.android.appremote.api;

/**
 * This stub only carries these values: its SpotifyAppRemote.connect ignores the params, so client
 * id, redirect Uri and auth view change nothing here.
 */
public class ConnectionParams {

    private final String clientId;
    private final String redirectUri;
    private final boolean showAuthView;

    private ConnectionParams(String clientId, String redirectUri, boolean showAuthView) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.showAuthView = showAuthView;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public boolean getShowAuthView() {
        return showAuthView;
    }

    public static class Builder {
        private final String clientId;
        private String redirectUri;
        private boolean showAuthView;

        public Builder(String clientId) {
            this.clientId = clientId;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder showAuthView(boolean showAuthView) {
            this.showAuthView = showAuthView;
            return this;
        }

        public ConnectionParams build() {
            return new ConnectionParams(clientId, redirectUri, showAuthView);
        }
    }
}
