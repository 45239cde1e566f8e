/*
 * Matches a RunnerScreen whose ordinal equals the stored number; RunnerPagerAdapter.containsItem
 * uses it to test item ids, and non-RunnerScreen inputs throw ClassCastException.
 */
package org.brimeria.basic.runner;

import java.util.function.Predicate;

import app.runner.ui.RunnerScreen;

public final class TypeOrdinalPredicate implements Predicate {
    public final long ordinal;

    public TypeOrdinalPredicate(long ordinal) {
        this.ordinal = ordinal;
    }

    public final boolean test(Object obj) {
        return RunnerPagerAdapter.matchesTypeOrdinal(this.ordinal, (RunnerScreen) obj);
    }
}
