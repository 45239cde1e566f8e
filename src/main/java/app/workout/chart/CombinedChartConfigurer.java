/*
 * Callback that applies settings to a WorkoutCombinedChart; its single method allows a lambda.
 */
package app.workout.chart;

import org.brimeria.core.common.chart.workout.WorkoutCombinedChart;

public interface CombinedChartConfigurer
{
    void configure(WorkoutCombinedChart chart);
}
