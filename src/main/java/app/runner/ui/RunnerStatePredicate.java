/*
 * Accepts a RunnerScreen when SpacingItemDecoration.matchesOrdinal says it fits filterType; other
 * object types fail the cast with ClassCastException.
 */
package app.runner.ui;

import java.util.function.Predicate;

import org.brimeria.basic.runner.SpacingItemDecoration;

public final class RunnerStatePredicate implements Predicate {
    public final int filterType;

    public RunnerStatePredicate(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public final boolean test(Object obj) {
        RunnerScreen it = (RunnerScreen) obj;
        return SpacingItemDecoration.matchesOrdinal(filterType, it);
    }
}
