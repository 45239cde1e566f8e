/*
 * Keeps a sorted, live list of the user's shoes for the UI. The constructor subscribes at once to
 * the repository's watch stream. Each emitted list is sorted off the main thread and published as
 * loading, success or error on one LiveData. The subscription is disposed when the view model is
 * cleared.
 */
package org.brimeria.basic.shoes.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.facade.ItemWatcher;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import org.brimeria.core.domain.model.user.UserShoes;

public class ShoesManagerViewModel extends ViewModel {

    private final MutableLiveData<LoadState<List<UserShoes>>> shoes;
    private final CompositeDisposable disposables;
    private final ItemWatcher repository;

    public ShoesManagerViewModel(ItemWatcher repository) {
        shoes = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        this.repository = repository;
        loadShoes();
    }

    private static int compareStartDate(UserShoes o1, UserShoes o2) {
        // Only the first shoe's start date is checked; a null there throws inside map, and the
        // error reaches postError.
        Objects.requireNonNull(o1.getStartDate());
        return o1.getStartDate().compareTo(o2.getStartDate());
    }

    private static int compareRetired(UserShoes o1, UserShoes o2) {
        return Boolean.compare(o1.isRetired(), o2.isRetired());
    }

    // Sorted by start date, then (stable) retired shoes moved to the end
    private static List<UserShoes> sortShoes(List<UserShoes> list) {
        // Stream.sorted is stable on ordered streams, so the second pass keeps date order within
        // each group, and false sorts before true; for example dates 3 (retired), 1 and 2 come out
        // as 1, 2, 3.
        return list.stream()
                .sorted((o1, o2) -> compareStartDate(o1, o2))
                .sorted((o1, o2) -> compareRetired(o1, o2))
                .collect(Collectors.toList());
    }

    /**
     * Runs from doOnSubscribe on the thread that calls subscribe, which is the constructor's
     * thread, so the view model must be built on the main thread for setValue.
     */
    private void postLoading(Disposable d) {
        shoes.setValue(LoadState.loading());
    }

    private void postShoes(List<UserShoes> list) {
        shoes.setValue(LoadState.success(list));
    }

    private void postError(Throwable e) {
        shoes.setValue(LoadState.error(e));
    }

    /**
     * On completion the list is replaced by an empty success, even after earlier lists were
     * posted.
     */
    private void postEmpty() {
        shoes.setValue(LoadState.success(new ArrayList<>()));
    }

    private void loadShoes() {
        disposables.add(((Observable<List<UserShoes>>) repository.watchAll())
                .map((v) -> sortShoes(v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> postLoading(d))
                .subscribe(
                        (v) -> postShoes(v),
                        (e) -> postError(e),
                        () -> postEmpty()
                ));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public LiveData<LoadState<List<UserShoes>>> getShoes() {
        return shoes;
    }
}
