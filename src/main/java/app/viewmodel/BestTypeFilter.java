/*
 * Predicate over UserBest objects that updateSummary uses to pick the best whose type equals the
 * fragment's bestType. test casts each element to UserBest and delegates to
 * BestFragment.filterBestType. The and, negate and or overrides just return the interface
 * defaults.
 */
package app.viewmodel;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

public final class BestTypeFilter implements Predicate {
    public final BestFragment fragment;

    public BestTypeFilter(BestFragment bestFragment) {
        this.fragment = bestFragment;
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

    @Override
    public final boolean test(Object obj) {
        return BestFragment.filterBestType(this.fragment, (UserBest) obj);
    }
}
