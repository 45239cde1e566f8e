/*
 * Predicate over Locations that SpeedAverager passes to removeIf to drop samples older than a
 * cutoff time. test casts its argument to Location and defers to SpeedAverager.isStale, so an
 * argument of any other type throws ClassCastException.
 */
package app.location.speed;

import android.location.Location;

import java.util.function.Predicate;

public final class CutoffLocationPredicate implements Predicate {
    /**
     * Cutoff in the same milliseconds as Location.getTime(); samples strictly earlier than it test
     * true.
     */
    public final long cutoffTime;

    public CutoffLocationPredicate(long cutoffTime) {
        this.cutoffTime = cutoffTime;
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
        return SpeedAverager.isStale(this.cutoffTime, (Location) object);
    }
}
