/*
 * Produces stacked pace-zone bars that span a workout's duration. A Single first checks that the
 * workout has pace zones, and a second Single picks the bar width in seconds from the training
 * zones or the default. A Maybe then lays out identical stacked bars across the duration. Every
 * step runs only on subscription, so a missing pace-zone set surfaces as an error signal.
 */
package chart2;

import com.github.mikephil.charting.data.BarEntry;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.Workout;

import app.tuple.Tuple2;
import app.tuple.Tuple3;

import app.ui.helpers.StatusMerger;

public class PaceBarChart {
    /**
     * Bar width in seconds, used when the workout has no training zones or when they merge to 0.
     */
    private final int defaultInterval;
    /**
     * Top of each stack: the last segment fills from the zone 4 reciprocal up to this value.
     */
    private final float paceFloor;
    public PaceBarChart(int defaultInterval, float paceFloor){
        this.defaultInterval = defaultInterval;
        this.paceFloor = paceFloor;
    }

    public Maybe paceBarChart(Workout workout, List<GpsData> gpsData) {
        return createInputSingle(workout, gpsData)
                .flatMap(input -> createPaceInputSingle(input))
                .flatMapMaybe(input -> createPaceBarsObservable(input));
    }

    private Maybe createPaceBarsObservable(Tuple3<Workout, List<GpsData>, Integer> input) {
        return Maybe.fromCallable(() -> buildPaceBars(input));
    }

    private Single<Tuple3<Workout, List<GpsData>, Integer>> createPaceInputSingle(Tuple2<Workout, List<GpsData>> input) {
        return Single.fromCallable(() -> resolveInput(input));
    }

    private List<BarEntry> buildPaceBars(Tuple3<Workout, List<GpsData>, Integer> input) {
        var workout = input.getFirst();
        var paceZones = Objects.requireNonNull(workout.getPaceZones());
        var interval = input.getThird();
        // Takes the longer of the GPS time span and the workout's zones duration; a null or empty
        // track counts as 0.
        var duration = Math.max(durationSeconds(input.getSecond()), workout.getZonesDuration());

        if (duration <= 0) return null;

        // Segments are successive differences of the zone reciprocals, so they telescope and every
        // bar sums to paceFloor.
        float[] zneg = {
                (float) (1.0 / paceZones.getValue(1)),
                (float) (1.0 / paceZones.getValue(2) - 1.0 / paceZones.getValue(1)),
                (float) (1.0 / paceZones.getValue(3) - 1.0 / paceZones.getValue(2)),
                (float) (1.0 / paceZones.getValue(4) - 1.0 / paceZones.getValue(3)),
                (float) (paceFloor - 1.0 / paceZones.getValue(4))
        };

        List<BarEntry> entries = new ArrayList<>();
        // The interval must be positive for i to advance. Bars are centred in each slot, so a
        // duration of 65 with an interval of 30 gives x = 15, 45 and 75, the last bar reaching
        // past the end.
        for (int i = 0; i < duration; i += interval) {
            float x = i + interval / 2f;
            // Each bar gets its own copy of the segment array instead of sharing one instance.
            entries.add(new BarEntry(x, zneg.clone()));
        }
        return entries;
    }

    private float durationSeconds(List<GpsData> gpsData) {
        if (gpsData == null || gpsData.isEmpty()) return 0;
        return (gpsData.get(gpsData.size() - 1).getTs() - gpsData.get(0).getTs()) / 1000f;
    }

    /**
     * 取得計算區間，優先採用由訓練區間時間推算出的秒數
     */
    private Tuple3<Workout, List<GpsData>, Integer> resolveInput(Tuple2<Workout, List<GpsData>> input) {
        var trainingZones = input.getFirst().getTrainingZones();
        // Without training zones, the default width is used directly.
        if (trainingZones == null) return new Tuple3<>(input.getFirst(), input.getSecond(), defaultInterval);

        var intervals = new ArrayList<Integer>();
        for (int i = 0; i < trainingZones.size(); i++) {
            intervals.add(trainingZones.get(i).getTime());
        }
        // Only the merged value matters here; when it is 0, the next line falls back to
        // defaultInterval.
        var seconds = StatusMerger.mergeStatuses(intervals);
        if (seconds == 0) seconds = defaultInterval;
        return new Tuple3<>(input.getFirst(), input.getSecond(), seconds);
    }

    private Single<Tuple2<Workout, List<GpsData>>> createInputSingle(Workout workout, List<GpsData> gpsData) {
        return Single.fromCallable(() -> createInput(workout, gpsData));
    }

    private static Tuple2<Workout, List<GpsData>> createInput(Workout workout, List<GpsData> data) {
        // Rejects a null workout or a missing pace-zone set; thrown inside fromCallable, this
        // becomes the Single's error.
        if (Objects.requireNonNull(workout).getPaceZones() == null)
            throw new IllegalArgumentException("Provided workout have no paceZones!");
        return new Tuple2<>(workout, data);
    }
}
