/*
 * Tests whether an element, cast to UserBest, is enabled; elements of any other type throw
 * ClassCastException.
 */
package app.ui.activity;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

public final class EnabledUserPredicate implements Predicate {
    @Override
    public final boolean test(Object t) {
        return ((UserBest) t).isEnabled();
    }
}
