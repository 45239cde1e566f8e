/*
 * Counts synced entries: it returns true for any non-null Boolean, and selectedWorkouts stores
 * null until a workout is synced.
 */
package app.history.ui;

import java.util.Objects;

import java.util.function.Predicate;

public final class NonNullPredicate implements Predicate {
    public boolean test(Object value) {
        return Objects.nonNull((Boolean) value);
    }
}
