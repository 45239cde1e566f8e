package app.spotify;

import android.app.Activity;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import state.LoadState;

/**
 * The music player used during a run: sign-in to the music service, a playlist built from the
 * chosen genres at the runner's cadence, and the playback controls.
 */
public interface PlayerControls {

    /** Toggles playback between paused and playing. */
    void play();

    /** The player's states (MusicPlayerState wrapped in a LoadState). */
    Observable<LoadState<MusicPlayerState>> playerStateStream();

    /** Opens the music app. */
    void connect(Activity activity);

    /** Emits whether the user is signed in to the music service. */
    Observable<Boolean> trackChangeStream();

    /** Stops playback and drops the connection. */
    void disconnect();

    /** Signs out of the music service. */
    void reconnect();

    /** Starts the sign-in to the music service. */
    void login(Activity activity);

    /** The genres the current playlist is built from, or null. */
    List getQueue();

    /** Plays a playlist of the given genres (null keeps the current ones) at the given tempo. */
    void playTracks(List tracks, int volume);

    /** Connects to the music app; true also starts the user's run playlist. */
    void setShuffle(boolean shuffle);

    /** Skips to the next track. */
    void next();
}
