/*
 * Untyped predicate that casts each element to Float for PercentRowHolder.isValidPercent; a
 * non-Float element fails the cast.
 */
package app.workout.detail;

import java.util.function.Predicate;

public final class ValidPercentPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return PercentRowHolder.isValidPercent((Float) obj);
    }
}
