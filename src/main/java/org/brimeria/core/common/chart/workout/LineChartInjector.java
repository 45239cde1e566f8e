/*
 * Static helper that writes a given UnitFormatter into a WorkoutLineChart's unitFormatter field.
 */
package org.brimeria.core.common.chart.workout;

import app.units.UnitFormatter;

public abstract class LineChartInjector {
    public static void injectUnitFormatter(
            WorkoutLineChart workoutDetailChart, UnitFormatter unitFormatter) {

        workoutDetailChart.unitFormatter = unitFormatter;
    }
}
