package app.ui.activity;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Function;

import org.brimeria.basic.profile.bests.chart.ProfileBestsChart;

/**
 * Value of the bests chart's label map: the epoch milliseconds of the best the entry stands for.
 */
public final class WorkoutListMapper implements Function<Entry, Long> {
    @Override
    public Long apply(Entry entry) {
        return ProfileBestsChart.entryEpochMillisOf(entry);
    }
}
