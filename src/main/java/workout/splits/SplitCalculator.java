/*
 * Turns a workout's GPS points into per-split rows and publishes them as LoadState values through
 * a LiveData. The fragment calls calculateDistanceSplits or calculateTimeSplits with an index into
 * the five distance or time intervals. The work runs on a computation thread: a build method
 * clears the shared splits list, walks consecutive point pairs into SplitItem entries, scales
 * their paces to percents and returns a copy. A loading state is posted when the chain is
 * subscribed, and the result or error is set on the main thread. The interval label methods use
 * the same indices, so a label and its interval line up.
 */
package workout.splits;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.res.StringIds2;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UnitConverter;
import app.units.UnitFormatter;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.brimeria.core.domain.model.workout.GpsData;

public class SplitCalculator {

  private final String tag = this.getClass()
        .getSimpleName();

  private final Context context;

  private final UnitFormatter units;

  /**
   * Time split lengths in seconds: 5, 10, 15, 30 and 60 minutes, in the order that
   * timeIntervalLabels formats them.
   */
  private final int[] timeIntervals = new int[]{300, 600, 900, 1800, 3600};

  /**
   * Distance split lengths in meters, fixed at construction from the unit system in effect then.
   */
  private final int[] intervals;

  /**
   * One list that every run clears and refills, and whose copy buildDistanceSplits and
   * buildTimeSplits return.
   */
  private final List splits = new ArrayList<>();

  /**
   * Receives the loading, success and error LoadState values that the fragment observes.
   */
  private final MutableLiveData resultLiveData = new MutableLiveData();

  /**
   * Holds only the latest subscription: set disposes the previous one, so once a new calculation
   * starts, an earlier one's result is no longer delivered.
   */
  private final SerialDisposable disposables = new SerialDisposable();

  public SplitCalculator(Context context, UnitFormatter units) {
    this.context = context;
    this.units = units;
    intervals = buildDistanceIntervals();
  }

  /**
   * The callable runs on the computation scheduler, and its list or error is delivered on the main
   * thread, which LiveData.setValue requires. The loading state is set when the chain is
   * subscribed, before any result.
   */
  private void subscribeSplits(Single source) {
    disposables.set(source.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(d -> emitLoading((Disposable) d))
            .subscribe(results -> emitSuccess((List) results), error -> emitError((Throwable) error)));
  }

  // Scales each split's pace to 0..1 between the lowest and highest pace.
  private void computeSplitPercents() {
    // These are the indices of the lowest and highest pace values; both start at the first split,
    // and ties keep the earlier index. At least one split must exist, which the accumulate methods
    // guarantee for two or more points.
    int slowest = 0;
    int quickest = 0;
    for (int i = 0; i < splits.size(); i++) {
      if (((SplitItem) splits.get(i)).getPace() < ((SplitItem) splits.get(slowest)).getPace()) {
        slowest = i;
      }
      if (((SplitItem) splits.get(i)).getPace() > ((SplitItem) splits.get(quickest)).getPace()) {
        quickest = i;
      }
    }
    ((SplitItem) splits.get(slowest)).setPercent(0);
    ((SplitItem) splits.get(quickest)).setPercent(1);
    float slowestVal = ((SplitItem) splits.get(slowest)).getPace();
    float quickestVal = ((SplitItem) splits.get(quickest)).getPace();
    for (int i = 0; i < splits.size(); i++) {
      if (i != slowest && i != quickest) {
        // This is linear scaling between the extremes. For example, a lowest pace of 0.25, a
        // highest of 0.45 and a pace of 0.30 give 0.05 / 0.20 = 0.25. When both extremes are
        // equal, every split gets 1.
        float pct = quickestVal == slowestVal ? 1f : (((SplitItem) splits.get(i)).getPace() - slowestVal) / (quickestVal - slowestVal);
        ((SplitItem) splits.get(i)).setPercent(pct);
      }
      new StringBuilder().append("Split: ").append(((SplitItem) splits.get(i)).getLabel()).append(". Pace: ").append(((SplitItem) splits.get(i)).getPace()).append(". Percent: ").append(((SplitItem) splits.get(i)).getPercent());
    }
  }

  /**
   * The intervals are half, one, two, five and ten of a mile, or of a kilometer when the unit
   * system string equals the metric one. Metric gives 500, 1000, 2000, 5000 and 10000 m; otherwise
   * rounding gives 805, 1609, 3219, 8047 and 16093 m.
   */
  private int[] buildDistanceIntervals() {
    float oneMile = 1609.344F;
    if (units.getUnitSystem().equals(context.getString(StringIds2.unitSystemMetric))) {
      oneMile = 1000.0F;
    }
    return new int[]{Math.round(oneMile * .5f), Math.round(oneMile), Math.round(oneMile * 2f), Math.round(oneMile * 5f), Math.round(oneMile * 10f)};
  }

  /**
   * Truncates the meters to an int, converts them to the display distance unit, and formats one
   * decimal with a trailing space in the default locale.
   */
  private String formatDistance(Context context, float distance) {
    float convertMeters = UnitConverter.metersToDistanceUnit(context, units.getUnitSystem(), (int) distance);
    return String.format(Locale.getDefault(), "%.1f ", convertMeters);
  }

  /**
   * With closest5, the elapsed seconds are first rounded to a multiple of 300, so 610 s formats as
   * 600 s; without it, the seconds are truncated. A string longer than five characters gets a line
   * break after its first colon.
   */
  private String formatTime(float elapsed, boolean closest5) {
    String localeTime;
    if (closest5) {
      // Round to the nearest five minutes.
      int closestTime = Math.round(elapsed / 300.0F) * 300;
      localeTime = TrainingUtils.formatDuration(closestTime);
    }
    else {
      localeTime = TrainingUtils.formatDuration((int) elapsed);
    }
    if (localeTime.length() > 5) {
      localeTime = localeTime.replaceFirst(":", ":\n");
    }
    return localeTime;
  }

  private void emitLoading(Disposable d) {
    resultLiveData.setValue(LoadState.loading());
  }

  private void emitSuccess(List results) {
    resultLiveData.setValue(LoadState.success(results));
  }

  private void emitError(Throwable error) {
    resultLiveData.setValue(LoadState.error(error));
  }

  /**
   * Synchronized because each run clears and refills the one shared splits list, and a run whose
   * subscription was replaced may still be executing. Returning a copy keeps the emitted list from
   * changing under the next run.
   */
  private synchronized List buildDistanceSplits(final List data, final int intervalIndex) {
    splits.clear();
    accumulateDistanceSplits(data, intervals[intervalIndex]);
    computeSplitPercents();

    return new ArrayList<>(splits);
  }

  private synchronized List buildTimeSplits(final List data, final int intervalIndex) {
    splits.clear();
    accumulateTimeSplits(data, timeIntervals[intervalIndex]);
    computeSplitPercents();
    return new ArrayList<>(splits);
  }

  /**
   * Walks consecutive point pairs, adding time, distance and elevation to the current split. Needs
   * at least two points: the first pair always creates a split, which the label line after the
   * loop relies on. That line relabels the last split with the actual total distance instead of
   * its boundary, so a 2400 m run with 1000 m splits ends on the converted 2400 m rather than 3000
   * m.
   */
  private void accumulateDistanceSplits(List data, int totalStepDistance) {

    float totalTrackDistance = 0f;
    float accumulatedTime = 0;
    float accumulatedElevationGain = 0;
    float accumulatedStepDistance = 0;

    for (int i = 0; i < data.size() - 1; i++) {
      // A new split begins once the total reaches the split count times the step. With 1000 m
      // steps, the second split starts at the first pair that finds 1000 m already covered, so the
      // pair crossing a boundary counts toward the earlier split.
      if (totalTrackDistance >= (this.splits.size() * totalStepDistance)) {
        splits.add(new SplitItem());
        accumulatedTime = 0;
        accumulatedElevationGain = 0;
        accumulatedStepDistance = 0;
      }

      // Pairs from different tracks add nothing, so the gap between tracks counts toward no split;
      // the boundary check above has still run for this pair.
      if (((GpsData) data.get(i)).getTrk() != ((GpsData) data.get(i + 1)).getTrk()) {
        continue;
      }

      // The timestamp difference is divided by 1000 to give seconds; the absolute value keeps it
      // positive if the order is reversed.
      float ms = Math.abs(((GpsData) data.get(i)).getTs() - ((GpsData) data.get(i + 1)).getTs());
      float stepTime = ms / 1000.0F;

      float distance = GpsData.calculateDistance(((GpsData) data.get(i)), ((GpsData) data.get(i + 1)));
      totalTrackDistance += distance;
      // Each step's altitude change is rounded before summing, and descents subtract from the
      // total.
      accumulatedElevationGain += (float) Math.round(((GpsData) data.get(i + 1)).getAlt() - ((GpsData) data.get(i)).getAlt());

      accumulatedTime += stepTime;
      accumulatedStepDistance += distance;
      // The current split is the last one. Its label is its end boundary, e.g. 2000 m for the
      // second 1000 m split. Its pace is seconds per meter, so 300 s over 1000 m gives 0.3, or 0
      // when no distance was covered.
      int index = splits.size() - 1;
      ((SplitItem) splits.get(index)).setLabel(formatDistance(context, this.splits.size() * totalStepDistance));
      ((SplitItem) splits.get(index)).setPace(accumulatedStepDistance == 0f ? 0f : accumulatedTime / accumulatedStepDistance);
      ((SplitItem) splits.get(index)).setElevationGain(accumulatedElevationGain);
    }

    ((SplitItem) splits.get(splits.size() - 1)).setLabel(formatDistance(context, totalTrackDistance));
  }

  /**
   * Same walk as the distance version, but the boundaries are seconds of elapsed time between
   * points of the same track. Each in-loop label is the elapsed time rounded to five minutes;
   * after the loop, the last split is relabelled with the exact elapsed time.
   */
  private void accumulateTimeSplits(List data, int totalStepTime) {
    float totalElapsedTime = 0f;
    float accumulatedTime = 0;
    float accumulatedElevationGain = 0;
    float accumulatedStepDistance = 0;

    for (int i = 0; i < data.size() - 1; i++) {
      // With 300 s steps, a new split begins at the first pair that finds at least 300 s times the
      // current split count already elapsed.
      if (totalElapsedTime >= (this.splits.size() * totalStepTime)) {
        splits.add(new SplitItem());
        accumulatedTime = 0;
        accumulatedElevationGain = 0;
        accumulatedStepDistance = 0;
      }

      if (((GpsData) data.get(i)).getTrk() != ((GpsData) data.get(i + 1)).getTrk()) {
        continue;
      }

      float ms = Math.abs(((GpsData) data.get(i)).getTs() - ((GpsData) data.get(i + 1)).getTs());
      float stepTime = ms / 1000.0F;

      float distance = GpsData.calculateDistance(((GpsData) data.get(i)), ((GpsData) data.get(i + 1)));
      totalElapsedTime += stepTime;
      accumulatedElevationGain += (float) Math.round(((GpsData) data.get(i + 1)).getAlt() - ((GpsData) data.get(i)).getAlt());

      accumulatedTime += stepTime;
      accumulatedStepDistance += distance;
      int index = splits.size() - 1;
      ((SplitItem) splits.get(index)).setLabel(formatTime(totalElapsedTime, true));
      ((SplitItem) splits.get(index)).setPace(accumulatedStepDistance == 0 ? 0f : accumulatedTime / accumulatedStepDistance);
      ((SplitItem) splits.get(index)).setElevationGain(accumulatedElevationGain);
    }

    ((SplitItem) splits.get(splits.size() - 1)).setLabel(formatTime(totalElapsedTime, false));
  }

  /**
   * intervalIndex selects from intervals and must be 0 to 4. The call returns at once, and the
   * result arrives through getResult.
   */
  @SuppressLint("CheckResult")
  void calculateDistanceSplits(final List data, final int intervalIndex) {

    subscribeSplits(Single.fromCallable(() -> buildDistanceSplits(data, intervalIndex)));
  }

  @SuppressLint("CheckResult")
  void calculateTimeSplits(final List data, final int intervalIndex) {

    subscribeSplits(Single.fromCallable(() -> buildTimeSplits(data, intervalIndex)));
  }

  /**
   * Labels follow the same order as intervals, so a dialog choice index can be passed straight
   * back as intervalIndex.
   */
  CharSequence[] distanceIntervalLabels() {
    return new CharSequence[]{units.formatDistance(intervals[0], true), units.formatDistance(intervals[1], true), units.formatDistance(intervals[2], true), units.formatDistance(intervals[3], true), units.formatDistance(intervals[4], true)};
  }

  CharSequence[] timeIntervalLabels() {
    return new CharSequence[]{TrainingUtils.formatDurationWords(timeIntervals[0]), TrainingUtils.formatDurationWords(timeIntervals[1]), TrainingUtils.formatDurationWords(timeIntervals[2]), TrainingUtils.formatDurationWords(timeIntervals[3]), TrainingUtils.formatDurationWords(timeIntervals[4])};
  }

  LiveData getResult() {
    return resultLiveData;
  }
}
