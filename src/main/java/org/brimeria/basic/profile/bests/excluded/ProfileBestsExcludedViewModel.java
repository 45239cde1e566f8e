/*
 * Loads a workout for each given best id, drops the ids that found none, sorts the rest newest
 * first and publishes loading, success or error as a LoadState through getBests. loadExcludedBests
 * refreshes every id on the io scheduler and collects the answers into one list. That list is
 * delivered on the main thread, and onCleared clears the pending load.
 */
package org.brimeria.basic.profile.bests.excluded;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import state.LoadState;

import app.workout.usecase.RefreshRunsUseCase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.List;

import streams.OptionalValueMapper;
import app.excluded.PresentPredicate;

import org.brimeria.core.domain.model.workout.Workout;

public class ProfileBestsExcludedViewModel extends ViewModel {

    private final MutableLiveData<LoadState<List<Workout>>> liveResult = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final RefreshRunsUseCase repository;

    private static int compareByDateDesc(Workout o1, Workout o2) {
        // Compares o2 to o1 to reverse the date order, so a workout dated later sorts ahead of an
        // earlier one.
        return o2.getDate().compareTo(o1.getDate());
    }

    private static List<Workout> sortByDateDesc(List<Optional<Workout>> workouts) {
        return workouts.stream()
                .filter(new PresentPredicate())
                .map(new OptionalValueMapper<>())
                .sorted(ProfileBestsExcludedViewModel::compareByDateDesc)
                .collect(Collectors.toList());
    }

    public ProfileBestsExcludedViewModel(RefreshRunsUseCase repository) {
        this.repository = repository;
    }

    /**
     * An id whose refresh completes without a value yields Optional.empty, so it still counts as
     * one answer and is filtered out later by sortByDateDesc.
     */
    private SingleSource<Optional<Workout>> findWorkoutsByKey(String bestId) {
        return repository
                .refresh(bestId, true)
                .map(Optional::of)
                .defaultIfEmpty(Optional.empty());
    }

    /**
     * The Disposable argument is not used; it only matches the consumer type that doOnSubscribe
     * expects.
     */
    private void showLoading(Disposable disposable) {
        liveResult.setValue(LoadState.loading());
    }

    private void showBests(List<Workout> list) {
        liveResult.setValue(LoadState.success(list));
    }

    private void showError(Throwable error) {
        liveResult.setValue(LoadState.error(error));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public LiveData<LoadState<List<Workout>>> getBests() {
        return liveResult;
    }

    /**
     * doOnSubscribe runs on the calling thread, so call this on the main thread for setValue to
     * work. flatMapSingle can finish ids out of order, but the final sort makes that harmless; an
     * empty id list gives success with an empty list.
     */
    public void loadExcludedBests(List<String> bestsIds) {
        disposables.add(Observable.fromIterable(bestsIds)
                .flatMapSingle(this::findWorkoutsByKey)
                .toList()
                .map(ProfileBestsExcludedViewModel::sortByDateDesc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(this::showBests, this::showError)
        );
    }

}
