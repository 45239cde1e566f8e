package charts;

import java.util.function.Function;

import org.brimeria.core.common.chart.workout.WorkoutZoneDurationChart;

/**
 * Lets the static sanitizePercentValue helper (NaN becomes 0) fit where a Function is expected.
 */
public final class ZoneValueSanitizer implements Function<Double, Double> {
    @Override
    public Double apply(Double value) {
        return WorkoutZoneDurationChart.sanitizePercentValue(value);
    }
}
