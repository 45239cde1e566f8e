/*
 * Wraps the Spotify App Remote SDK's connect call, player commands and player state subscription
 * as RxJava Completable, Single and Observable values. A remote is obtained or reused through
 * connectAndSetRepeat and then passed to each command. Every command, and the state stream, first
 * checks that the remote is non-null and connected. Commands complete when the SDK's CallResult
 * reports a result and fail with its error.
 */
package app.spotify;

import android.content.Context;

import com.spotify.android.appremote.api.ConnectionParams;
import com.spotify.android.appremote.api.Connector;
import com.spotify.android.appremote.api.SpotifyAppRemote;
import com.spotify.android.appremote.api.error.SpotifyDisconnectedException;
import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;
import com.spotify.protocol.types.PlayerState;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Runs the Spotify app's remote control as Rx streams. A missing or dropped remote fails with
 * SpotifyDisconnectedException, which the player answers by connecting again.
 */
public class SpotifyRemoteWrapper {

    /** Same client id and redirect uri as the sign-in (SpotifyPkceLoginActivity). */
    private static final String CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID";
    private static final String REDIRECT_URI = "brimeria://spotify-pkce";
    /** PlayerApi repeat mode: repeat the whole context (the playlist). */
    private static final int REPEAT_CONTEXT = 2;

    /**
     * Holds the application context, so a wrapper kept longer than an activity does not keep that
     * activity alive.
     */
    private final Context context;

    public SpotifyRemoteWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A null remote and a remote that has lost its connection are both treated as unusable.
     */
    private static boolean isUsable(SpotifyAppRemote remote) {
        return remote != null && remote.isConnected();
    }

    private static Completable call(SpotifyAppRemote remote, java.util.function.Function<SpotifyAppRemote, CallResult<?>> command) {
        // The connection check runs when the Completable is subscribed, not when it is built, so a
        // remote that drops in between still fails with SpotifyDisconnectedException.
        return Completable.create(emitter -> {
            if (!isUsable(remote)) {
                emitter.onError(new SpotifyDisconnectedException("Not connected to the Spotify app"));
                return;
            }
            command.apply(remote)
                    .setResultCallback(result -> emitter.onComplete())
                    .setErrorCallback(emitter::onError);
        });
    }

    /**
     * Returns the given remote while it is connected, else connects a new one (on the calling
     * thread's looper). The playlist is then set to repeat.
     */
    public Single<SpotifyAppRemote> connectAndSetRepeat(SpotifyAppRemote current) {
        // A connected current remote is reused. Otherwise a new connection starts only on
        // subscribe, with the authorization view turned off.
        Single<SpotifyAppRemote> remote = isUsable(current) ? Single.just(current) : Single.create(emitter -> {
            ConnectionParams params = new ConnectionParams.Builder(CLIENT_ID)
                    .setRedirectUri(REDIRECT_URI)
                    .showAuthView(false)
                    .build();
            SpotifyAppRemote.connect(context, params, new Connector.ConnectionListener() {
                @Override
                public void onConnected(SpotifyAppRemote spotifyAppRemote) {
                    emitter.onSuccess(spotifyAppRemote);
                }

                @Override
                public void onFailure(Throwable error) {
                    emitter.onError(error);
                }
            });
        });
        // Repeat is set on the reused remote and on a new one alike. If setting it fails, the
        // whole Single fails and the caller gets no remote.
        return remote.flatMap(r -> call(r, x -> x.getPlayerApi().setRepeat(REPEAT_CONTEXT)).toSingleDefault(r));
    }

    public Completable playUri(SpotifyAppRemote remote, String uri) {
        return call(remote, r -> r.getPlayerApi().play(uri));
    }

    public Completable pause(SpotifyAppRemote remote) {
        return call(remote, r -> r.getPlayerApi().pause());
    }

    public Completable resume(SpotifyAppRemote remote) {
        return call(remote, r -> r.getPlayerApi().resume());
    }

    public Completable skipNext(SpotifyAppRemote remote) {
        return call(remote, r -> r.getPlayerApi().skipNext());
    }

    /** The player's states as MusicPlayerState, until disposed. */
    public Observable<MusicPlayerState> observePlayerUpdates(SpotifyAppRemote remote) {
        return Observable.create(emitter -> {
            if (!isUsable(remote)) {
                emitter.onError(new SpotifyDisconnectedException("Not connected to the Spotify app"));
                return;
            }
            Subscription<PlayerState> subscription = remote.getPlayerApi().subscribeToPlayerState();
            subscription.setEventCallback(state -> emitter.onNext(toState(state)));
            // tryOnError drops errors that arrive after disposal instead of sending them to
            // RxJava's global error handler.
            subscription.setErrorCallback(emitter::tryOnError);
            // Disposing the Observable cancels the SDK subscription, so no more events are
            // delivered.
            emitter.setCancellable(subscription::cancel);
        });
    }

    private static MusicPlayerState toState(PlayerState state) {
        // With no track, only the pause flag is kept; the text fields are null and progress is 0.
        if (state.track == null) {
            return new MusicPlayerState(state.isPaused, null, null, null, 0);
        }
        // Progress is the position as a whole percentage of the duration, truncated: a position of
        // 90000 with a duration of 240000 gives 9000000 / 240000 = 37. A zero duration gives 0
        // instead of dividing by zero.
        int progress = state.track.duration > 0 ? (int) (state.playbackPosition * 100 / state.track.duration) : 0;
        return new MusicPlayerState(state.isPaused,
                state.track.artist != null ? state.track.artist.name : null,
                state.track.name,
                state.track.album != null ? state.track.album.name : null,
                progress);
    }

    /**
     * Ends the SDK connection of the given remote.
     */
    public void disconnectRemote(SpotifyAppRemote remote) {
        SpotifyAppRemote.disconnect(remote);
    }
}
