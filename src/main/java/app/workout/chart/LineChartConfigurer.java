/*
 * Callback that applies settings to a WorkoutLineChart; its single method allows a lambda.
 */
package app.workout.chart;

import org.brimeria.core.common.chart.workout.WorkoutLineChart;

public interface LineChartConfigurer
{
    void configure(WorkoutLineChart chart);
}
