/*
 * Function that normalizes a value against fixed summary statistics through
 * WorkoutZoneDurationChart.normalizeStat, so a stream of zone durations can be rescaled in one map
 * step.
 */
package app.workout.chart;

import java.util.DoubleSummaryStatistics;

import java.util.function.Function;

import org.brimeria.core.common.chart.workout.WorkoutZoneDurationChart;

public final class ZoneDurationSummaryFunction implements Function<Double, Double>
{
    public final DoubleSummaryStatistics statistics;

    public ZoneDurationSummaryFunction(DoubleSummaryStatistics statistics)
    {
        this.statistics = statistics;
    }

    @Override
    public Double apply(Double value)
    {
        return WorkoutZoneDurationChart.normalizeStat(statistics, value);
    }
}
