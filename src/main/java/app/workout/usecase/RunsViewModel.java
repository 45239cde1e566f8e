/*
 * Fetches a token for each run id in a set, one request at a time, and publishes each run's
 * LoadState through a single LiveData. load seeds results with every id mapped to null. loadNext
 * then picks a null entry, fetches it on the io scheduler and, on the main thread, records
 * loading, success or error before it moves on to the next. The paused and offline flags stop the
 * chain, and a new load cancels it and resets the map and both flags.
 */
package app.workout.usecase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import repository.api.TokenFetcher;

import state.LoadState;

public class RunsViewModel {

    private final TokenFetcher repository;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Maps each run id to its latest LoadState, where null means not yet requested. HashMap
     * iteration order, not the order of the set, decides which pending run goes next.
     */
    private final Map results = new HashMap();
    /**
     * Keeps only the latest state change of any run, so an observer sees one run's update at a
     * time.
     */
    private final MutableLiveData resultLiveData = new MutableLiveData();
    /**
     * Set when a fetch fails with Firestore UNAVAILABLE, and stays set until the next load.
     */
    private volatile boolean offline;
    private volatile boolean paused;

    public RunsViewModel(TokenFetcher repository) {
        this.repository = repository;
    }

    public static void markPending(RunsViewModel owner, String run) {
        owner.putPending(run);
    }

    public static boolean isPendingEntry(Map.Entry entry) {
        return isPending(entry);
    }

    // a run without a state has not been requested yet
    private static boolean isPending(Map.Entry entry) {
        return entry.getValue() == null;
    }

    // loads pending runs one after another until paused or the backend is unavailable
    private void loadNext() {
        if (!paused && !offline) {
            String run = findPendingRun();
            // A null or empty id ends the chain; null means no pending run is left.
            if (run != null && !run.isEmpty()) {
                // The lambda passed to doFinally calls loadNext again, so each fetch leads on to the next
                // pending run.
                disposables.add(repository.fetchToken(run)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> onSubscribe(run, (io.reactivex.rxjava3.disposables.Disposable) disposable))
                        .doFinally(() -> loadNext())
                        .subscribe(token -> onSuccess(run, (String) token), error -> onError(run, (Throwable) error)));
            }
        }
    }

    private void onError(String run, Throwable error) {
        putState(run, LoadState.error(error));
        // Only the UNAVAILABLE code stops further fetches; other errors are recorded and the chain
        // goes on.
        if (error instanceof FirebaseFirestoreException) {
            FirebaseFirestoreException firestoreException = (FirebaseFirestoreException) error;
            if (firestoreException.getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
                offline = true;
            }
        }
    }

    private void onSubscribe(String run, io.reactivex.rxjava3.disposables.Disposable disposable) {
        // Writing loading replaces the null, so findPendingRun does not pick the same run again
        // while its fetch runs.
        putState(run, LoadState.loading());
    }

    private void onSuccess(String run, String token) {
        // The token itself is not stored; the success state is built from the run id.
        putState(run, LoadState.success(run));
    }

    private void putPending(String run) {
        results.put(run, null);
    }

    /**
     * setValue must run on the main thread. Fetch results arrive there through
     * observeOn(mainThread), and the first loading state arrives on the thread that called load.
     */
    private void putState(String run, LoadState state) {
        results.put(run, state);
        resultLiveData.setValue(state);
    }

    private String findPendingRun() {
        return (String) results.entrySet().stream()
                .filter(new UnfetchedEntryPredicate())
                .map(new EntryKeyMapper())
                .findFirst()
                .orElse(null);
    }

    public void pause() {
        // A fetch already in flight still finishes; its doFinally then sees paused and starts
        // nothing new, and only load clears the flag.
        paused = true;
    }

    public void dispose() {
        paused = true;
        // paused is set first because disposing triggers doFinally, whose loadNext call must then
        // do nothing.
        disposables.clear();
    }

    public LiveData getResultLiveData() {
        return resultLiveData;
    }

    public void load(Set runs) {
        Objects.requireNonNull(runs);
        // Cancels any chain from an earlier load before the flags and the map are reset.
        dispose();
        paused = false;
        offline = false;
        results.clear();
        // For {a, b} the map becomes {a=null, b=null}; loadNext fetches one of them and, when that
        // ends, the other.
        runs.forEach(new LoadRunConsumer(this));
        loadNext();
    }
}
