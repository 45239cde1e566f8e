package app.workout.detail;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the Axis to show during workouts bests visualization
 * <p>
 * It shows percent values based on the total distance in miles or kilometers
 */
class AxisItem {

    private final List<Float> percents;
    private final float totalDistance;

    /**
     * For example, 10.5 gives whole-number markers at 2, 4, 6, 8 and 10. Those become percents
     * 2/10.5 … 10/10.5, about 0.19 to 0.95.
     */
    public AxisItem(float totalDistanceKmOrMi) {
        percents = computePercents(totalDistanceKmOrMi);
        this.totalDistance = totalDistanceKmOrMi;
    }

    /**
     * Computes a number of percent values and ensure the ruler values when splitted in equal parts
     * are whole values, no decimals
     *
     * @param totalDistanceKmOrMi the total distance of the workout
     * @return the list of percents
     */
    private List<Float> computePercents(float totalDistanceKmOrMi) {
        // Truncated, so every marker falls at or below the real total.
        int distAsInt = (int) totalDistanceKmOrMi;
        List<Float> result;

        // For short distances (<4)
        // try if we can get a result that is divisible by 3 or 2. For long distances try dividing by 5 or 4
        int[] factorPair = distAsInt < 4 ?
                findFactorPair(distAsInt, 3, 2) : findFactorPair(distAsInt, 5, 4);
        int intervalPercent = factorPair[0];
        int numIntervals = factorPair[1];

        result = buildPercentSteps(intervalPercent, numIntervals, totalDistanceKmOrMi);
        return result;
    }

    /**
     * Lowers a number until it divides evenly by one of the given divisors.
     * <p>
     * Return an array where the first value is the divided value results and the second
     * the number value used to divide
     *
     * @param originalValue the original value
     * @param divisorValues the divisors values to use
     * @return the quotient and the divisor used, or {0, 0} if no value above 0 divides evenly
     */
    private int[] findFactorPair(int originalValue, int... divisorValues) {
        int current = originalValue;
        // Divisors are tried in the order given and the first match wins, so 20 yields {4, 5}, not
        // {5, 4}.
        while (current > 0) {
            for (int div : divisorValues) {
                if (current % div == 0) {
                    return new int[]{current / div, div};
                }
            }
            current--;
        }
        // Reached for any value below 1, including 0 and negatives.
        return new int[]{0, 0};
    }

    /**
     * Builds percent markers for the axis
     *
     * @param intervalPercent   distance between each marker in whole units
     * @param intervalRuleValue the number of markers
     * @param totalDistance     the total workout value
     * @return the list of percent values
     */
    private List<Float> buildPercentSteps(int intervalPercent, int intervalRuleValue, float totalDistance) {
        List<Float> result = new ArrayList<>();
        // {0, 0} produces an empty list.
        if (intervalPercent != 0 && intervalRuleValue != 0) {
            for (int i = intervalPercent; i <= intervalPercent * intervalRuleValue; i += intervalPercent) {
                // Float division. The last value is at most 1 because quotient times divisor never
                // exceeds the truncated total.
                result.add(i / totalDistance);
            }
        }
        return result;
    }

    public List<Float> getPercents() {
        return percents;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AxisItem axisItem = (AxisItem) o;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches
        // the boxed Float used in hashCode.
        return percents.equals(axisItem.percents) && Float.compare(totalDistance, axisItem.totalDistance) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(percents, totalDistance);
    }

    @Override
    public String toString() {
        return "WorkoutSummaryBestsAxisItem{" +
                "percents=" + percents +
                ", totalDistanceKmOrMi=" + totalDistance +
                '}';
    }
}
