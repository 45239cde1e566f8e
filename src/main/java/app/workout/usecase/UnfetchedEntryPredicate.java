package app.workout.usecase;

import j$.util.function.Predicate$_CC;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Matches map entries whose value is null, which RunsViewModel treats as not yet requested.
 */
public final class UnfetchedEntryPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        // An input that is not a Map.Entry throws ClassCastException.
        return RunsViewModel.isPendingEntry((Map.Entry) obj);
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}
