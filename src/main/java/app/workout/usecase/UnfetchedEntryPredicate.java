/*
 * Filters map entries for RunsViewModel.findPendingRun, passing an entry only when isPendingEntry
 * finds a null value, meaning the run has no state yet; and, negate and or only delegate to the
 * Predicate defaults.
 */
package app.workout.usecase;

import java.util.Map;
import java.util.function.Predicate;

public final class UnfetchedEntryPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return RunsViewModel.isPendingEntry((Map.Entry) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }
}
