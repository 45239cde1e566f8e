// Stand-in for the Spotify Web API client's PKCE login activity base (com.adamratzman.spotify, not served here).
// There is no Spotify authorization service here: once created, the login ends with onLoginFailed (posted to the
// main thread, after the subclass's onCreate has run) and the activity finishes.
package com.adamratzman.spotify.auth.pkce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.adamratzman.spotify.SpotifyException;
import com.adamratzman.spotify.SpotifyScope;
import com.adamratzman.spotify.models.Token;

import java.util.List;

public abstract class AbstractSpotifyPkceLoginActivity extends AppCompatActivity {

    public abstract String getClientId();

    public abstract String getRedirectUri();

    public abstract List<SpotifyScope> getScopes();

    public abstract void onLoginSucceeded(Token token);

    public abstract void onLoginFailed(Exception exception);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            onLoginFailed(new SpotifyException.AuthenticationException(
                    "Spotify authorization is not available for " + getRedirectUri(), null));
            finish();
        });
    }
}
