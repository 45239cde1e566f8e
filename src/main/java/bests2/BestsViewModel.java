package bests2;


import java.util.Comparator;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.d_2;
import io.reactivex.rxjava3.disposables.h_2;
import io.reactivex.rxjava3.schedulers.a_2;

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
  private final d0_2 result = new d0_2<>();
  private final h_2 disposables = new h_2();

  public BestsViewModel(StatusMaybe repository) {
    this.repository = repository;
    observeBests();
  }

  private void showLoading(d_2 disposable) {
    result.s(LoadState.loading());
  }

  private void showBests(UserBests userBests) {
    new StringBuilder().append("requestUserBests: UserBests available=").append(userBests);
    result.s(LoadState.success(userBests));
  }

  private void showError(Throwable e) {
    result.s(LoadState.error(e));
  }

  /**
   * An empty result is a success with a null map and a null list, not an error, so readers must
   * null-check both getters.
   */
  private void showEmpty() {
    UserBests empty = new UserBests(null, null);
    result.s(LoadState.success(empty));
  }

  /**
   * Called once from the constructor. The last subscribe handler runs when the source completes
   * with no value and posts the empty UserBests.
   */
  private void observeBests() {
    disposables.a(repository.loadStatus()
        .c0(this::groupBests)
        .A0(a_2.d())
        .j0(AndroidSchedulers.mainThread())
        .y(this::showLoading)
        .subscribe(this::showBests, this::showError, this::showEmpty));
  }

  public static Optional pickBest(Map.Entry entry) {
    return bestForEntry(entry);
  }

  /**
   * Only bests passing EnabledUserPredicate count. A time best keeps the longest distance, a
   * distance best keeps the shortest duration. Other types, or types with no enabled entry, give
   * empty.
   */
  private static Optional bestForEntry(Map.Entry entry) {
    // The cast assumes getBestId yields Integer keys. Any other key type throws ClassCastException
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

  /**
   * Example: bests with ids 1, 1, 2 give {1:[a,b], 2:[c]} and at most two top bests. groupingBy
   * promises no map order, so the list follows map iteration, not bestId.
   */
  private UserBests groupBests(List<UserBest> bests) {
    final Map allBestsByType =
        (Map) bests.stream().collect(Collectors.groupingBy(UserBest::getBestId));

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
    disposables.a(null);
  }
}
