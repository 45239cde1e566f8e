/*
 * Keeps music playback state for the runner control screen on top of a PlayerControls instance.
 * Construction subscribes to the player state stream, with a five-second timeout check, then
 * copies the player's queue into an in-memory track list, then subscribes to track changes to keep
 * a playing flag. Playlist edits change that same list and republish it through LiveData. All
 * subscriptions sit in one CompositeDisposable that onCleared clears.
 */
package org.brimeria.basic.runner.control.music;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.crash.ReportingSink;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.music.genre.GenreType;
import app.music.genre.MusicGenre;

import org.brimeria.core.common.exceptions.DoNotReportException;

import app.spotify.PlayerControls;

import state.LoadState;

public class RunnerControlMusicViewModel extends ViewModel {
    private final PlayerControls player;
    private final ReportingSink errorReporter;
    /**
     * Holds LoadState values from the player stream, local loading markers and failures.
     */
    private final MutableLiveData state = new MutableLiveData();
    private final List<MusicGenre> tracks = new ArrayList<>();
    /**
     * Wraps the same list object as tracks. Each edit republishes that reference, and setValue
     * still notifies active observers.
     */
    private final MutableLiveData playlist = new MutableLiveData(tracks);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AtomicBoolean playing = new AtomicBoolean(false);

    public RunnerControlMusicViewModel(PlayerControls player, ReportingSink errorReporter) {
        this.player = player;
        this.errorReporter = errorReporter;
        // Player events are subscribed first, so loading is set and the timeout is armed before
        // the queue is copied.
        observePlayerEvents();
        loadPlaylist();
        observePlayerState();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public void connectActivity(Activity activity) {
        player.login(activity);
    }

    public void disconnectActivity(Activity activity) {
        player.connect(activity);
    }

    public void addToPlaylist(MusicGenre genre) {
        tracks.add(genre);
        // setValue must run on the main thread.
        playlist.setValue(tracks);
    }

    public void removeFromPlaylist(MusicGenre genre) {
        tracks.remove(genre);
        playlist.setValue(tracks);
    }

    public void stopPlayback() {
        player.play();
    }

    public void skipToNext() {
        // Stays loading until the player state stream emits the next state.
        state.setValue(LoadState.loading());
        player.next();
    }

    public void playTracks(List tracks, int startIndex) {
        state.setValue(LoadState.loading());
        player.playTracks(tracks, startIndex);
    }

    public void replaceTrack(MusicGenre oldTrack, MusicGenre newTrack) {
        // Precondition: oldTrack must be in the list, because indexOf returns -1 otherwise and set
        // then throws IndexOutOfBoundsException. Only the first equal entry is replaced.
        int index = tracks.indexOf(oldTrack);
        tracks.set(index, newTrack);
        playlist.setValue(tracks);
    }

    public LiveData<LoadState> getState() {
        return state;
    }

    public LiveData<List<MusicGenre>> getPlaylist() {
        return playlist;
    }

    /**
     * Returns the list itself, so changes made through it reach no playlist observer.
     */
    public List<MusicGenre> getTracks() {
        return tracks;
    }

    public boolean isPlaying() {
        return playing.get();
    }

    private void observePlayerState() {
        // Each track-change emission is stored in playing. Errors go to onError, which both
        // reports and publishes them.
        disposables.add(player.trackChangeStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playing::set, this::onError));
    }

    private void onError(Throwable t) {
        errorReporter.recordException(t);
        this.state.setValue(LoadState.failure(t));
    }

    private void checkPlayerTimeout() {
        // Runs 5000 ms after subscription. Only a state that still has status 1 is replaced, with
        // a failure wrapping DoNotReportException.
        if (state.getValue() != null && ((LoadState) state.getValue()).status == 1) {
            this.state.setValue(LoadState.failure(new DoNotReportException("PlayerState timeout")));
        }
    }

    private void loadPlaylist() {
        tracks.clear();
        // A null queue leaves the list empty and unpublished, so playlist keeps its initial value.
        if (player.getQueue() != null) {
            player.getQueue().forEach(track -> addTrack((GenreType) track));
            playlist.setValue(tracks);
        }
    }

    private void observePlayerEvents() {
        disposables.add(player.playerStateStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoadStarted)
                .subscribe(state::setValue, this::publishError));
    }

    private void onLoadStarted(Disposable disposable) {
        state.setValue(LoadState.loading());
        // A handler to check player timeout.
        new Handler().postDelayed(this::checkPlayerTimeout, 5000L);
    }

    private void publishError(Throwable t) {
        state.setValue(LoadState.failure(t));
    }

    private void addTrack(GenreType track) {
        // Does not publish playlist; loadPlaylist publishes once after its loop.
        tracks.add(MusicGenre.forType(track));
    }

    /**
     * Static entry to the private addTrack; playlist observers are not notified.
     */
    public static void onTrackAdded(RunnerControlMusicViewModel viewModel, GenreType track) {
        viewModel.addTrack(track);
    }
}
