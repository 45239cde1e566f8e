package app.spotify;

import android.content.Context;
import android.content.SharedPreferences;

import com.adamratzman.spotify.models.Token;

/**
 * Keeps the Spotify sign-in token on the device, so the music player stays signed in between
 * runs.
 */
public class SpotifyAuthProvider {

    /** The stored token: saved after a sign-in, cleared on sign-out or a failed sign-in. */
    public static class TokenStore {
        private static final String ACCESS_TOKEN = "access_token";
        private static final String TOKEN_TYPE = "token_type";
        private static final String EXPIRES_IN = "expires_in";
        private static final String REFRESH_TOKEN = "refresh_token";

        private final SharedPreferences preferences;

        TokenStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void saveToken(Token token) {
            preferences.edit()
                    .putString(ACCESS_TOKEN, token.getAccessToken())
                    .putString(TOKEN_TYPE, token.getTokenType())
                    .putInt(EXPIRES_IN, token.getExpiresIn())
                    .putString(REFRESH_TOKEN, token.getRefreshToken())
                    .apply();
        }

        public void clearToken() {
            preferences.edit().clear().apply();
        }

        /** The stored token, or defaultToken when none is stored. */
        public Token getTokenOrDefault(Token defaultToken) {
            String accessToken = preferences.getString(ACCESS_TOKEN, null);
            if (accessToken == null) {
                return defaultToken;
            }
            return new Token(accessToken, preferences.getString(TOKEN_TYPE, null),
                    preferences.getInt(EXPIRES_IN, 0), preferences.getString(REFRESH_TOKEN, null));
        }
    }

    private final TokenStore authClient;

    public SpotifyAuthProvider(Context context) {
        authClient = new TokenStore(context.getSharedPreferences("spotify_credentials", Context.MODE_PRIVATE));
    }

    public TokenStore getAuthClient() {
        return authClient;
    }
}
