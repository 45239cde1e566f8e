package app.userbest;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

/**
 * Stream filter that is true when a UserBest's enabled flag equals the captured one. Any other
 * element type throws ClassCastException.
 */
public final class EnabledMatcher implements Predicate {
    public final boolean enabled;

    public EnabledMatcher(boolean enabled) {
        this.enabled = enabled;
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

    @Override public final boolean test(Object object) {
        return UserWorkoutBestEntity.matchesEnabled(this.enabled, (UserBest) object);
    }
}
