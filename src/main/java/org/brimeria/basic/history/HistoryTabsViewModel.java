/*
 * Holds the state behind the history tabs: the loaded UserHistory wrapped in a Result, the tab
 * list from ObserveCurrentUserUseCase, one cached paging stream per tab position, and one mutable
 * SearchState republished through selection. History loads on the io scheduler and is delivered on
 * the main thread. onCleared clears the Rx subscriptions and disposes the runs helper.
 */
package org.brimeria.basic.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlinx.coroutines.CoroutineScope;

import facades.ProfileSingle;

import app.history.SearchState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.paging.PagingLiveData;

import org.brimeria.core.domain.model.user.UserHistory;

import app.result.Result;

import app.workout.usecase.ObserveCurrentUserUseCase;
import app.workout.usecase.ObserveWorkoutsPageUseCase;
import app.workout.usecase.RunsViewModel;

public class HistoryTabsViewModel extends ViewModel {
    private final ProfileSingle profile;
    private final RunsViewModel runs;
    private final ObserveWorkoutsPageUseCase observeWorkoutsPage;
    private final ObserveCurrentUserUseCase observeCurrentUser;
    private final Executor executor;
    private final CompositeDisposable disposables =
            new CompositeDisposable();
    /**
     * Holds only the searchState instance. The setters change that object in place and publish it
     * again, so observers receive the same object each time.
     */
    private final MutableLiveData selection = new MutableLiveData();
    /**
     * Keyed by boxed tab position. getTabData returns null for a position that ensureTab has not
     * filled yet.
     */
    private final Map tabData = new HashMap<>();
    private final SearchState searchState = new SearchState();
    private LiveData tabs;
    private final MutableLiveData history = new MutableLiveData();
    private final CoroutineScope scope;

    public HistoryTabsViewModel(ProfileSingle profile,
                                ObserveWorkoutsPageUseCase observeWorkoutsPage,
                                ObserveCurrentUserUseCase observeCurrentUser,
                                RunsViewModel runs,
                                ExecutorService executor) {
        this.profile = profile;
        this.observeWorkoutsPage = observeWorkoutsPage;
        this.observeCurrentUser = observeCurrentUser;
        this.runs = runs;
        this.executor = executor;
        this.scope = ViewModelKt.getViewModelScope(this);
        selection.setValue(searchState);
    }

    private void postHistory(UserHistory history) {
        this.history.setValue(Result.success(history));
    }

    private void postError(Throwable e) {
        // Firestore exceptions are kept as they are so the fragment can read their code. Any other
        // throwable is wrapped in a plain Exception.
        if (e instanceof FirebaseFirestoreException) {
            this.history.setValue(Result.failure((FirebaseFirestoreException) e));
        } else {
            this.history.setValue(Result.failure(new Exception(e)));
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        runs.dispose();
    }

    public void refresh() {
        runs.pause();
    }

    public LiveData getHistory() {
        return history;
    }

    public LiveData<state.LoadState> getSyncState() {
        return runs.getResultLiveData();
    }

    public LiveData getTabData(int year) {
        return (LiveData) tabData.get(year);
    }

    public LiveData<java.util.List<org.brimeria.core.domain.model.workout.Workout>> getTabs() {
        if (tabs == null) {
            tabs = observeCurrentUser.observe();
        }
        return tabs;
    }

    public LiveData getSelection() {
        return selection;
    }

    void loadHistory() {
        // Once a success or failure has been set, later calls do nothing, so this method does not
        // reload after a failure.
        if (history.getValue() == null) {
            disposables.add(profile.loadProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(workouts -> postHistory((UserHistory) workouts), e -> postError((Throwable) e)));
        }
    }

    public void ensureTab(int position) {
        if (!tabData.containsKey(position)) {
            // cachedIn ties the paging cache to viewModelScope, so cached pages last as long as
            // this view model. Each position's stream is built only once.
            LiveData list = PagingLiveData.cachedIn(observeWorkoutsPage.observe(position, executor), this.scope);
            tabData.put(position, list);
        }
    }

    public void setDisplayCompact(boolean value) {
        if (searchState.isDisplayCompact() != value) {
            searchState.setDisplayCompact(value);
            // setValue here requires the main thread and notifies observers straight away.
            selection.setValue(searchState);
        }
    }

    public void setPagerEnabled(boolean value) {
        if (searchState.isPagerEnabled() != value) {
            searchState.setPagerEnabled(value);
            // postValue can be called from any thread, and observers get the update later on the
            // main thread.
            selection.postValue(searchState);
        }
    }

    public void setFilter(String query, Boolean year) {
        // Only a change in query republishes. A call with the same query and a different year
        // leaves the state unchanged.
        if (!((String) searchState.getFilter().first).equals(query)) {
            searchState.setFilter(query, year);
            selection.setValue(searchState);
        }
    }

    public void setSelectedIds(Set ids) {
        runs.load(ids);
    }

}
