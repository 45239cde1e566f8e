// Stand-in for the Spotify Web API client's models.Token (com.adamratzman.spotify, not served here): an access
// token granted by a Spotify login. No login succeeds here, so none is ever issued by this stand-in.
package com.adamratzman.spotify.models;

public class Token {

    private final String accessToken;
    private final String tokenType;
    private final int expiresIn;
    private final String refreshToken;

    public Token(String accessToken, String tokenType, int expiresIn, String refreshToken) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
