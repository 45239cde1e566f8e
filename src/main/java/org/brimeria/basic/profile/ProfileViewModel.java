/*
 * Supplies the profile screen's data. The constructor starts loading the user history on the IO
 * scheduler and delivers success or failure on the main thread into a LiveData of Result. The
 * subscription is kept in a CompositeDisposable so that onCleared can dispose it. The other
 * getters return LiveData straight from the injected sources, without caching or transforming it.
 */
package org.brimeria.basic.profile;

import app.live.ZoneLiveData;
import app.plan.PlanStateSource;
import app.plan.PlanStatusSource;
import app.result.Result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestoreException;

import facades.ProfileSingle;
import facades.SummaryLiveData;

import org.brimeria.core.domain.model.user.UserHistory;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class ProfileViewModel extends ViewModel {

    private final ZoneLiveData settingsSource;
    private final ProfileSingle userHistoryRepository;
    private final SummaryLiveData goalSource;
    private final PlanStateSource fitnessSource;
    private final PlanStatusSource activitySource;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only handleHistory and handleError write here, with Result.success holding a UserHistory or
     * Result.failure holding an exception.
     */
    private final MutableLiveData historyLiveData = new MutableLiveData();

    public ProfileViewModel(ZoneLiveData _settings,
                            ProfileSingle _profile,
                            SummaryLiveData _goal,
                            PlanStateSource _fitness,
                            PlanStatusSource _activity) {
        settingsSource = _settings;
        userHistoryRepository = _profile;
        goalSource = _goal;
        fitnessSource = _fitness;
        activitySource = _activity;
        // Subscribing here starts the load as soon as the view model is built, before any observer
        // attaches. LiveData keeps the latest value, so a later observer still receives it.
        subscribeToHistory();
    }

    private void handleHistory(UserHistory _history) {
        historyLiveData.setValue(Result.success(_history));
    }

    /**
     * A Firestore exception is passed on as it is. Any other Throwable, including an Error, is
     * wrapped in a new Exception with the original as its cause.
     */
    private void handleError(Throwable t) {
        if (t instanceof FirebaseFirestoreException) {
            FirebaseFirestoreException exception = (FirebaseFirestoreException) t;
            historyLiveData.setValue(Result.failure(exception));
        } else {
            Exception exception = new Exception(t);
            historyLiveData.setValue(Result.failure(exception));
        }
    }

    private void subscribeToHistory() {
        // The handlers call setValue, which must run on the main thread, and observeOn ensures it
        // does.
        compositeDisposable.add(userHistoryRepository.loadProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> handleHistory((UserHistory) v), e -> handleError((Throwable) e)));
    }

    @Override
    protected void onCleared() {
        // Disposing the pending load stops any callback from writing to historyLiveData after the
        // view model is cleared.
        compositeDisposable.clear();
    }

    LiveData<Result> getHistory() {
        return historyLiveData;
    }

    LiveData getUserPlan() {
        return fitnessSource.getPlanLiveData();
    }

    LiveData getProfileImage() {
        return settingsSource.observeZones();
    }

    LiveData getUserTrainings() {
        return activitySource.getStatusLiveData();
    }

    LiveData getUserWeights() {
        return goalSource.loadSummary();
    }
}
