/*
 * Builds a five-bar distribution of the seconds a GPS track spent in each speed band derived from
 * a workout's pace zones. The returned Maybe first runs a Completable that rejects a null workout
 * or one without pace zones, then computes the totals. Both steps are deferred to subscription,
 * and a null or empty track completes without a value.
 */
package chart2;

import com.github.mikephil.charting.data.BarEntry;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.Workout;

public class ZoneTimeChart {
    public Maybe zoneTimeDistribution(Workout workout, List<GpsData> gpsData) {
        return validatePaceZonesCompletable(workout).andThen(
                zoneTimeObservable(workout, gpsData)
        );
    }

    private Completable validatePaceZonesCompletable(Workout workout) {
        return Completable.fromAction(() -> validatePaceZones(workout));
    }

    private Maybe zoneTimeObservable(Workout workout, List<GpsData> gpsData) {
        return Maybe.fromCallable(() -> computeZoneTimes(gpsData, workout));
    }

    /**
     * 計算每個區間累積的秒數，並回傳 MPAndroidChart 的 bar entries
     */
    private static List<BarEntry> computeZoneTimes(List<GpsData> gpsData, Workout workout) {
        if (gpsData == null || gpsData.isEmpty()) return null;

        var paceZones = Objects.requireNonNull(workout.getPaceZones());
        // Thresholds are reciprocals of the pace-zone values and are compared directly against
        // sample speed.
        float z1Threshold = (float) (1.0 / paceZones.getValue(1));
        float z2Threshold = (float) (1.0 / paceZones.getValue(2));
        float z3Threshold = (float) (1.0 / paceZones.getValue(3));
        float z4Threshold = (float) (1.0 / paceZones.getValue(4));

        float z0Time = 0f;
        float z1Time = 0f;
        float z2Time = 0f;
        float z3Time = 0f;
        float z4Time = 0f;

        GpsData previous = null;
        for (GpsData current : gpsData) {
            // Time is counted only between consecutive samples with the same getTrk value, so the
            // first sample and each change of getTrk contribute nothing.
            if (previous != null && current.getTrk() == previous.getTrk()) {
                float delta = (current.getTs() - previous.getTs()) / 1000f;

                // The interval ending at the current sample goes to the first band its speed
                // reaches, checked from zone 4 downward. For example, samples 2000 ms apart whose
                // later speed is above z4Threshold add 2 s to z4Time.
                if (current.getSpd() >= z4Threshold) z4Time += delta;
                else if (current.getSpd() >= z3Threshold) z3Time += delta;
                else if (current.getSpd() >= z2Threshold) z2Time += delta;
                else if (current.getSpd() >= z1Threshold) z1Time += delta;
                else z0Time += delta;
            }
            previous = current;
        }
        // All five bars are always present at x = 0 through 4, even when their totals are zero.
        List<BarEntry> list = new ArrayList<>();
        list.add(new BarEntry(0, z0Time));
        list.add(new BarEntry(1, z1Time));
        list.add(new BarEntry(2, z2Time));
        list.add(new BarEntry(3, z3Time));
        list.add(new BarEntry(4, z4Time));

        return list;
    }

    private static void validatePaceZones(Workout workout) {
        if (Objects.requireNonNull(workout).getPaceZones() == null)
            throw new IllegalArgumentException("Provided workout have no paceZones!");
    }
}
