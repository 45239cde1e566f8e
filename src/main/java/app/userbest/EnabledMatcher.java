/*
 * Predicate on UserBest objects that holds a fixed enabled flag and tests true when an object's
 * isEnabled equals it, via UserWorkoutBestEntity.matchesEnabled. toEntityValidate uses it with
 * allMatch to require one flag across a list; an argument of any other type throws
 * ClassCastException.
 */
package app.userbest;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

public final class EnabledMatcher implements Predicate {
    public final boolean enabled;

    public EnabledMatcher(boolean enabled) {
        this.enabled = enabled;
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

    @Override public final boolean test(Object object) {
        return UserWorkoutBestEntity.matchesEnabled(this.enabled, (UserBest) object);
    }
}
