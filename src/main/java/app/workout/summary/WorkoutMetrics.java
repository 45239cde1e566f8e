package app.workout.summary;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;

/**
 * The chart series of one workout, built by WorkoutMetricsHub and drawn by the chart page. A
 * series the workout has no data for is null.
 */
public class WorkoutMetrics {
    private final Workout workout;
    private final List<BarEntry> paceBars;
    private final List<BarEntry> zoneTimes;
    private final List<Entry> speeds;
    private final List<Entry> heartRates;
    private final List<Entry> altitudes;
    private final List<Entry> cadences;

    public WorkoutMetrics(Workout workout, List<BarEntry> paceBars, List<BarEntry> zoneTimes, List<Entry> speeds,
                          List<Entry> heartRates, List<Entry> altitudes, List<Entry> cadences) {
        this.workout = workout;
        this.paceBars = paceBars;
        this.zoneTimes = zoneTimes;
        this.speeds = speeds;
        this.heartRates = heartRates;
        this.altitudes = altitudes;
        this.cadences = cadences;
    }

    /** The workout whose start the charts' x axis counts from (and whose zones colour the bars). */
    public Workout getXAxis() {
        return workout;
    }

    /** Pace-zone bars drawn behind the speed line. */
    public List<BarEntry> getSecondarySpeed() {
        return paceBars;
    }

    public List<Entry> getSpeed() {
        return speeds;
    }

    /** Seconds spent in each pace zone, zone 0 to 4. */
    public List<BarEntry> getLaps() {
        return zoneTimes;
    }

    public List<Entry> getHeartRate() {
        return heartRates;
    }

    public List<Entry> getAltitude() {
        return altitudes;
    }

    public List<Entry> getCadence() {
        return cadences;
    }
}
