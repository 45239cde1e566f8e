/*
 * Loads user bests once, when the view model is built, and exposes the outcome as LoadState values
 * on a LiveData. observeBests subscribes to the repository's status stream and posts loading at
 * subscription. It posts the grouped bests on a value, the error on failure, and an empty
 * UserBests on completion. groupBests runs off the main thread and buckets the bests by type. For
 * each bucket it keeps one top entry through bestForEntry. The only shared state is the result
 * LiveData and the SerialDisposable that holds the single live subscription; clear disposes it.
 */
package bests2;


import java.util.Comparator;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.List;
import java.util.Map;

import app.ui.activity.EnabledUserPredicate;

import app.excluded.PresentPredicate;

import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;

import facades.StatusMaybe;

import state.LoadState;

public class BestsViewModel {
  private final StatusMaybe repository;
  private final MutableLiveData result = new MutableLiveData<>();
  /**
   * Holds at most one subscription; setting a new value disposes the previous one, so clear() ends
   * loading.
   */
  private final SerialDisposable disposables = new SerialDisposable();

  public BestsViewModel(StatusMaybe repository) {
    this.repository = repository;
    // Subscribing from the constructor makes showLoading run on the constructing thread, because
    // doOnSubscribe sits below subscribeOn; setValue needs that to be the main thread.
    observeBests();
  }

  private void showLoading(Disposable disposable) {
    result.setValue(LoadState.loading());
  }

  private void showBests(UserBests userBests) {
    new StringBuilder().append("requestUserBests: UserBests available=").append(userBests);
    result.setValue(LoadState.success(userBests));
  }

  private void showError(Throwable e) {
    result.setValue(LoadState.error(e));
  }

  private void showEmpty() {
    // Both fields are null here, unlike groupBests on an empty list, which yields an empty map and
    // an empty list.
    UserBests empty = new UserBests(null, null);
    result.setValue(LoadState.success(empty));
  }

  private void observeBests() {
    // groupBests runs on the io scheduler because map sits upstream of subscribeOn; only the three
    // callbacks are moved to the main thread by observeOn.
    disposables.set(repository.loadStatus()
        .map(this::groupBests)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .subscribe(this::showBests, this::showError, this::showEmpty));
  }

  public static Optional pickBest(Map.Entry entry) {
    return bestForEntry(entry);
  }

  /**
   * Returns the best enabled entry of one type bucket. Time bests keep the largest distance, and
   * distance bests keep the smallest duration. For example, time-best distances of 5000 and 6200
   * give the 6200 entry. Any other type, or a bucket with no entry that passes
   * EnabledUserPredicate, gives an empty Optional.
   */
  private static Optional bestForEntry(Map.Entry entry) {
    // The cast assumes getType yields Integer keys. Any other key type throws ClassCastException
    // here.
    boolean isTimeBest = WorkoutBests.isTimeBest((Integer) entry.getKey());
    if (isTimeBest) {
      return ((List<UserBest>) entry.getValue()).stream()
          .filter(new EnabledUserPredicate())
          .max(Comparator.comparingInt(UserBest::getDistance));
    }

    boolean isDistanceBest = WorkoutBests.isDistanceBest((Integer) entry.getKey());
    if (isDistanceBest) {
      return ((List<UserBest>) entry.getValue()).stream()
          .filter(new EnabledUserPredicate())
          .min(Comparator.comparingInt(UserBest::getDuration));
    }

    return Optional.empty();
  }

  private UserBests groupBests(List<UserBest> bests) {
    // groupingBy makes one list per type value, in encounter order within each list.
    final Map allBestsByType =
        (Map) bests.stream().collect(Collectors.groupingBy(UserBest::getType));

    // Follows the map's iteration order, which groupingBy does not specify, so the order of
    // bestsOfTheBests is not the order of the input. The get() after the filter depends on
    // PresentPredicate keeping only non-empty Optionals.
    final List bestsOfTheBests = (List) (allBestsByType
        // pick the top entry of each time and distance best type
        .entrySet()).stream()
        .map(entry -> pickBest((Map.Entry) entry))
        .filter(new PresentPredicate())
        .map(best -> ((Optional) best).get())
        .collect(Collectors.toList());

    return new UserBests(allBestsByType, bestsOfTheBests);
  }

  public LiveData getResult() {
    return result;
  }

  public void clear() {
    disposables.set(null);
  }
}
