/*
 * Function that gives a bar entry's share of a fixed total duration, handing the math to
 * WorkoutZoneDurationChart.entryRatio so each zone bar can be labeled in a stream.
 */
package app.workout.chart;

import com.github.mikephil.charting.data.BarEntry;

import java.util.function.Function;

import org.brimeria.core.common.chart.workout.WorkoutZoneDurationChart;

public final class ZoneDurationLabelFunction implements Function<BarEntry, Double>
{
    public final double totalDuration;

    public ZoneDurationLabelFunction(double totalDuration)
    {
        this.totalDuration = totalDuration;
    }

    @Override
    public Double apply(BarEntry entry)
    {
        return WorkoutZoneDurationChart.entryRatio(totalDuration, entry);
    }
}
