/*
 * Stream filter for setPercents that keeps only values from 0 to 1, both ends included.
 */
package app.workout.detail;

import java.util.function.Predicate;

public final class PercentRangePredicate implements Predicate<Float> {
    @Override // java.util.function.Predicate
    public final boolean test(Float value) {
        return WorkoutDividerDecoration.inPercentRange(value);
    }
}
