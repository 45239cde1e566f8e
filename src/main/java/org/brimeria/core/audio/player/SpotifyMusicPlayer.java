/*
 * Controls playback in the Spotify app through an App Remote wrapper, keyed on a PKCE access
 * token. The current token lives in tokenSubject, which is empty by default, and in tokenStore's
 * auth client; saveOrClearToken keeps the two in step when the login activity reports back.
 * setShuffle is the connect path: it reads the stored token, gets or creates a playlist id,
 * connects the remote and optionally starts that playlist, then streams player updates into
 * playerEvents and records the token and remote. playTracks either builds a playlist from the
 * queue and plays it, or just resumes. Disconnect errors from playback calls loop back into
 * setShuffle to reconnect.
 */
package org.brimeria.core.audio.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.adamratzman.spotify.models.Token;

import state.LoadState;

import com.adamratzman.spotify.SpotifyException;
import com.adamratzman.spotify.SpotifyException.AuthenticationException;
import com.spotify.android.appremote.api.error.SpotifyDisconnectedException;

import api.RedirectUriBuilder;
import api.SpotifyRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Objects;
import java.util.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.spotify.android.appremote.api.SpotifyAppRemote;

import app.crash.ReportingSink;
import app.music.genre.GenreType;
import app.settings.SettingsRepository;
import app.spotify.MusicPlayerState;
import app.spotify.PlayerControls;
import app.spotify.PlaylistFilter;
import app.spotify.PlaylistMatchFilter;
import app.spotify.PlaylistRunner;
import app.spotify.SpotifyAuthProvider;
import app.spotify.SpotifyRemoteWrapper;
import app.spotify.TrackLoader;
import app.units.StoreLauncher;
import io.reactivex.rxjava3.core.Completable;

public class SpotifyMusicPlayer implements PlayerControls {

    /**
     * Latest LoadState of the player, success or error; as a BehaviorSubject it replays the last
     * state to new subscribers, and serialization orders emissions coming from io threads.
     */
    private final Subject playerEvents;
    /**
     * Optional token currently in use; starting empty means every subscriber gets a value at once,
     * which connectWithTimeout's firstOrError relies on.
     */
    private final Subject tokenSubject;
    private final ReportingSink errorLogger;
    private final SettingsRepository spotifyService;
    private final SpotifyAuthProvider tokenStore;
    /**
     * Holds every running subscription; clear() disposes them but leaves the container usable for
     * later calls.
     */
    private final CompositeDisposable disposables;

    private final SpotifyRemoteWrapper connectionManager;

    /**
     * Last non-null queue passed to playTracks, compared against the next call to decide whether
     * to rebuild the playlist.
     */
    private List tracks;
    /**
     * Volume rounded to a multiple of ten at the last playTracks call.
     */
    private int volumeLevel;
    /**
     * Connected remote, set by storeConnection and cleared on disconnect or error; null before the
     * first successful setShuffle.
     */
    private SpotifyAppRemote remote;

    public SpotifyMusicPlayer(
            Context context,
            SettingsRepository spotifyService,
            SpotifyAuthProvider tokenStore,
            ReportingSink errorLogger) {
        playerEvents = BehaviorSubject.create().toSerialized();
        tokenSubject = BehaviorSubject.createDefault(Optional.empty()).toSerialized();
        disposables = new CompositeDisposable();

        this.spotifyService = spotifyService;
        this.errorLogger = errorLogger;
        this.tokenStore = tokenStore;

        connectionManager = new SpotifyRemoteWrapper(context);
    }

    @Override
    public void play() {
        disposables.add(
                connectionManager.pause(remote)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                SpotifyMusicPlayer::onAutoplayDone,
                                this::handleRemoteError));
    }

    @Override
    public Observable playerStateStream() {
        return playerEvents
                .observeOn(Schedulers.io());
    }

    @Override
    public void connect(@NonNull final Activity activity) {
        // A value opens the app with that uri, completing empty opens it without one, and an error
        // is only logged.
        disposables.add(spotifyService.getGender()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        uri -> launchSpotifyWithUri(activity, (String) uri),
                        e -> logError((Throwable) e),
                        () -> openSpotifyWithoutUri(activity)));
    }

    @Override
    @NonNull
    public Observable trackChangeStream() {
        // Emits true for each present token; for an empty one it checks the store instead, giving
        // true when a token is saved and false when requireToken throws.
        return tokenSubject.flatMap(token -> awaitToken((Optional) token));
    }

    public static boolean isMissingFromList(List welcome, GenreType genreType) {
        // True when genreType is not in the list; a null list throws NullPointerException.
        return isMissingFromSavedList(welcome, genreType);
    }

    @Override
    public void disconnect() {
        // Pauses first, then drops the remote and every subscription whether the pause succeeds or
        // fails.
        disposables.add(
                connectionManager.pause(remote)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                this::disconnectRemote,
                                this::onConnectionError));
    }

    @Override
    public void reconnect() {
        // Clears the saved token and publishes empty, so later playTracks calls fail with
        // AuthenticationException until a new login.
        saveOrClearToken(null);
    }

    @Override
    public void login(@NonNull final Activity activity) {
        final Intent intent = new Intent(activity, SpotifyPkceLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public List getQueue() {
        // Null until playTracks receives a non-null list.
        return tracks;
    }

    @Override
    public void playTracks(List tracks, int volume) {
        // In case the tracks parameter is null, then we attempt to use the previous queue
        if (this.tracks == null && tracks == null) {
            return;
        }

        List finalTracks = Objects.requireNonNullElseGet(tracks, () -> this.getTracksFallback());
        // Rounds to the nearest ten with halves going up: 44 gives 40, and 45 and 47 give 50.
        int minVolume = (int)(Math.round(volume / 10F) * 10);

        // Compares against the previous queue before it is replaced below. A null argument never
        // counts as a change, so in that case only a volume change rebuilds. Example: the same
        // list with volume 52 after 50 rounds to 50 and just resumes.
        if ((tracksChanged(this.tracks, tracks)) || this.volumeLevel != minVolume) {
            connectWithTimeout(finalTracks, minVolume);
        } else {
            resumeRemoteSubscription();
        }

        // A null list keeps the previous queue
        if (tracks != null) {
            this.tracks = tracks;
        }
        this.volumeLevel = minVolume;
    }

    @Override
    public void setShuffle(boolean shuffle) {
        // Chain: stored token, then (token, playlist id), then (token, remote) after connecting.
        // Player updates are subscribed before the token and remote are stored, and any failure
        // goes to resetOnError.
        disposables.add(getTokenSingle()
                .flatMap(token -> fetchUserProfile((Token) token))
                .flatMap(pair -> resolveRemote(shuffle, (Pair) pair))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(pair -> subscribeFromPair((Pair) pair))
                .subscribe(
                        pair -> connectFromPair((Pair) pair),
                        e -> resetOnError((Throwable) e)));
    }

    @Override
    public void next() {
        // A disconnected remote triggers setShuffle(true), which reconnects and starts the
        // playlist.
        disposables.add(connectionManager.skipNext(remote)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        SpotifyMusicPlayer::onNextDone,
                        this::handleDisconnectError));
    }

    private static void onAutoplayDone() {
        // Do nothing
    }

    private static void onPlayDone() {
        // Do nothing
    }

    private void emitPlayerState(MusicPlayerState s) {
        playerEvents.onNext(LoadState.success(s));
    }

    private void logError(Throwable e) {
        errorLogger.recordException(e);
    }

    private void emitErrorState(Throwable e) {
        playerEvents.onNext(LoadState.error(e));
    }

    /**
     * Leaves the player without a token and without a remote, and passes the error on as the
     * player's state. The token persisted in tokenStore is kept.
     */
    private void resetOnError(Throwable e) {
        errorLogger.recordException(e);
        tokenSubject.onNext(Optional.empty());
        remote = null;
        emitErrorState(e);
    }

    private void launchSpotifyWithUri(@NonNull Activity activity, String uri) {
        openSpotifyApp(activity, uri);
    }

    public static boolean isMissingFromSavedList(List welcome, GenreType genreType) {
        return !welcome.contains(genreType);
    }

    private void openSpotifyWithoutUri(@NonNull Activity activity) {
        openSpotifyApp(activity, null);
    }

    private void storeConnection(Token token, SpotifyAppRemote spotifyRemote) {
        tokenSubject.onNext(Optional.of(token));
        remote = spotifyRemote;
    }

    void saveOrClearToken(Token token) {
        if (token != null) {
            // Persists or removes the token before publishing it, so awaitToken's store lookup
            // agrees with the subject.
            tokenStore.getAuthClient().saveToken(token);
        } else {
            tokenStore.getAuthClient().clearToken();
        }

        tokenSubject.onNext(Optional.ofNullable(token));
    }

    /**
     * A null new list counts as unchanged and a null old list as changed; otherwise the result is
     * true when any old track passes PlaylistMatchFilter(newList) or any new track passes
     * PlaylistFilter(oldList).
     */
    private boolean tracksChanged(List oldList, List newList) {
        if (newList == null) {
            return false;
        }

        if (oldList == null) {
            return true;
        }

        long matchedCount = oldList.stream()
                .filter(new PlaylistMatchFilter(newList))
                .count();

        long mismatchCount = newList.stream()
                .filter(new PlaylistFilter(oldList))
                .count();

        return (matchedCount > 0) || (mismatchCount > 0);
    }

    private List getTracksFallback() {
        return tracks;
    }

    private static void onDisconnectDone() {
        // Do nothing
    }

    private void logDisconnect(Throwable e) {
        errorLogger.recordException(e);
    }

    private Token requireToken() throws SpotifyException.AuthenticationException {
        // A missing token becomes AuthenticationException, which handleTokenError uses to tell a
        // logged-out user from a dropped connection.
        Token token = tokenStore.getAuthClient().getTokenOrDefault(null);
        if (token == null) {
            throw new AuthenticationException("User not logged in", null);
        }

        return token;
    }

    private static AuthenticationException createAuthError() {
        return new AuthenticationException("User not logged in", null);
    }

    private static Token requireTokenValue(Optional<?> shuffle) throws AuthenticationException {
        return (Token) shuffle.orElseThrow(() -> createAuthError());
    }

    private ObservableSource awaitToken(Optional token) {
        if (token.isPresent()) {
            return Observable.just(true);
        }

        return Observable.fromSingle(getTokenSingle()
                .map(value -> Objects.nonNull(value)))
                .onErrorResumeWith(Observable.just(false));
    }

    private Single getTokenSingle() {
        return Single.fromCallable(() -> requireToken());
    }

    private SingleSource fetchPlayerTracks(Token token, List trackIds) {
        PlaylistRunner playlistRunner = new PlaylistRunner(token, spotifyService);
        // The loaded items must be SpotifyRequest instances, or toArray throws
        // ArrayStoreException.
        return playlistRunner.playTracks((SpotifyRequest[]) trackIds.toArray(new SpotifyRequest[0]));
    }

    private SingleSource createPlaylist(List ids, int volume, Token it) {
        TrackLoader trackLoader = new TrackLoader(it, ids, volume);
        // Loads the tracks for the given ids and volume, then has PlaylistRunner play them;
        // connectWithTimeout uses the resulting value as a playlist uri.
        return trackLoader.load()
                .flatMap(loadedTracks -> fetchPlayerTracks(it, (List) loadedTracks));
    }

    private void openSpotifyApp(Activity activity, String uri) {
        // A null uri passes null to the launcher instead of a built redirect uri.
        Uri parsed = uri != null ? Uri.parse(new RedirectUriBuilder(uri).build()) : null;
        final Map<String, Object> headers = new HashMap<>();
        // Sets the referrer extra to this app's package.
        headers.put("android.intent.extra.REFERRER", Uri.parse("android-app://" + activity.getPackageName()));
        StoreLauncher storeLauncher = new StoreLauncher(activity, errorLogger);
        storeLauncher.launchPackage("com.spotify.music", parsed, headers);
    }

    private void disconnectRemote() {
        // The null check lets this run after onConnectionError or a second disconnect without
        // touching a released remote.
        if (remote != null) {
            connectionManager.disconnectRemote(remote);
            remote = null;
        }

        disposables.clear();
    }

    private void onConnectionError(Throwable e) {
        // Disconnection errors are not logged
        if (!(e instanceof SpotifyDisconnectedException)) {
            errorLogger.recordException(e);
        }

        // Same teardown as disconnectRemote, run even when pausing failed.
        if (remote != null) {
            connectionManager.disconnectRemote(remote);
            remote = null;
        }

        disposables.clear();
    }

    private void subscribeToPlayerState(SpotifyAppRemote remote) {
        disposables.add(connectionManager.observePlayerUpdates(remote)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        s -> emitPlayerState((MusicPlayerState) s),
                        e -> emitErrorState((Throwable) e)));
    }

    private void resumeRemoteSubscription() {
        // Keeps playing the unchanged queue; a disconnected remote triggers setShuffle(true) to
        // reconnect and play again.
        disposables.add(connectionManager.resume(remote)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        SpotifyMusicPlayer::onDisconnectDone,
                        this::handlePlaybackError));
    }

    private void handleRemoteError(Throwable e) {
        logError(e);
        // Reconnects without starting the playlist.
        if (e instanceof SpotifyDisconnectedException) {
            setShuffle(false);
        }
    }

    private void handleTokenError(Throwable e) {
        logError(e);
        // A missing token reconnects without playing, which fails into resetOnError unless a token
        // is stored; a dropped remote reconnects and plays.
        if (e instanceof AuthenticationException) {
            setShuffle(false);
        } else if (e instanceof SpotifyDisconnectedException) {
            setShuffle(true);
        }
    }

    private void handleDisconnectError(Throwable e) {
        logError(e);
        if (e instanceof SpotifyDisconnectedException) {
            setShuffle(true);
        }
    }

    private static void onNextDone() {

    }

    private void handlePlaybackError(Throwable e) {
        logDisconnect(e);
        if (e instanceof SpotifyDisconnectedException) {
            setShuffle(true);
        }
    }

    private SingleSource resolveRemote(boolean shuffle, Pair pair) {
        // connectAndSetRepeat is subscribed on the main thread while the rest of setShuffle runs
        // on io.
        return connectionManager.connectAndSetRepeat(remote)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(spotifyRemote -> connectIfNeeded(shuffle, pair, (SpotifyAppRemote) spotifyRemote));
    }

    private SingleSource connectIfNeeded(boolean shuffle, Pair pair, SpotifyAppRemote spotifyRemote) {
        // True plays the playlist id from pair.second before passing on (token, remote); false
        // passes them on without playing.
        if (shuffle) {
            return connectionManager.playUri(spotifyRemote, (String) pair.second)
                    .toSingle(() -> withRemote(pair, spotifyRemote));
        }

        return Single.just(new Pair(pair.first, spotifyRemote));
    }

    private SingleSource fetchUserProfile(Token it) {
        PlaylistRunner playlistRunner = new PlaylistRunner(it, spotifyService);
        // When no current playlist id is emitted, PlaylistRunner.run supplies one.
        return playlistRunner.getCurrentPlaylistId()
                .switchIfEmpty(playlistRunner.run())
                .map(playlistId -> pairOf(it, (String) playlistId));
    }

    private static Pair pairOf(Token token, String playlistId) {
        return new Pair(token, playlistId);
    }

    private void subscribeFromPair(Pair pair) {
        subscribeToPlayerState((SpotifyAppRemote) pair.second);
    }

    private void connectFromPair(Pair pair) {
        storeConnection((Token) pair.first, (SpotifyAppRemote) pair.second);
    }

    private static Pair withRemote(Pair pair, SpotifyAppRemote spotifyRemote) {
        return new Pair(pair.first, spotifyRemote);
    }

    private Completable playPlaylistUri(String p) {
        return connectionManager.playUri(remote, p);
    }

    private void connectWithTimeout(List tracks, int volume) {
        // firstOrError takes the current token, so an empty one fails at once with
        // AuthenticationException rather than waiting for a login. After the playlist is built it
        // waits 3 seconds, then plays it on whatever remote is stored at that time.
        disposables.add(tokenSubject
                .map(token -> requireTokenValue((Optional) token))
                .firstOrError()
                .flatMap(it -> createPlaylist(tracks, volume, (Token) it))
                .delay(3, TimeUnit.SECONDS)
                .flatMapCompletable(p -> playPlaylistUri((String) p))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        SpotifyMusicPlayer::onPlayDone,
                        e -> handleTokenError((Throwable) e)));
    }
}
