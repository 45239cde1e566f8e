package app.location.speed;

import android.location.Location;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Used with removeIf, so true means drop the location. Times before cutoffTime (ms,
 * Location.getTime clock) are dropped; an equal time is kept.
 */
public final class CutoffLocationPredicate implements Predicate {
    public final long cutoffTime;

    public CutoffLocationPredicate(long cutoffTime) {
        this.cutoffTime = cutoffTime;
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
        return SpeedAverager.isStale(this.cutoffTime, (Location) object);
    }
}
