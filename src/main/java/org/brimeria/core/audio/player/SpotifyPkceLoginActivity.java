/*
 * Runs the PKCE login flow for the music player. The base class gets the client id, redirect uri
 * and three scopes: remote control, and reading and modifying private playlists. Results go to the
 * injected player's saveOrClearToken; a failure is also recorded and clears the token.
 */
package org.brimeria.core.audio.player;

import android.os.Bundle;

import com.adamratzman.spotify.models.Token;
import com.adamratzman.spotify.SpotifyScope;

import java.util.List;

import javax.inject.Inject;

import app.crash.ReportingSink;
import kotlin.collections.CollectionsKt;
import app.spotify.PlayerControls;

public class SpotifyPkceLoginActivity extends InjectableActivity {
    @Inject ReportingSink crashReporter;
    @Inject PlayerControls musicPlayer;

    private SpotifyMusicPlayer player;

    @Override
    public String getClientId() {
        return "YOUR_SPOTIFY_CLIENT_ID";
    }

    @Override
    public String getRedirectUri() {
        return "brimeria://spotify-pkce";
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        // Injection has run inside super.onCreate, so musicPlayer is set here; any implementation
        // other than SpotifyMusicPlayer is rejected because the callbacks need saveOrClearToken.
        if (!(musicPlayer instanceof SpotifyMusicPlayer)) {
            throw new IllegalArgumentException("Unexpected music player type injected");
        }

        player = (SpotifyMusicPlayer) musicPlayer;
    }

    @Override
    public List<SpotifyScope> getScopes() {
        return CollectionsKt.listOf(new SpotifyScope[]{SpotifyScope.APP_REMOTE_CONTROL,
                SpotifyScope.PLAYLIST_READ_PRIVATE, SpotifyScope.PLAYLIST_MODIFY_PRIVATE});
    }

    @Override
    public void onLoginFailed(Exception e) {
        crashReporter.recordException(e);
        player.saveOrClearToken(null);
    }

    @Override
    public void onLoginSucceeded(Token accessToken) {
        player.saveOrClearToken(accessToken);
    }
}
