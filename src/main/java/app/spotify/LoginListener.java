package app.spotify;

import org.brimeria.core.audio.player.SpotifyPkceLoginActivity;

/** Injects the music-service sign-in activity (implemented by the activity component). */
public interface LoginListener {
    void onLoginActivity(SpotifyPkceLoginActivity activity);
}
