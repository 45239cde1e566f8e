/*
 * Predicate passed to removeIf to drop step samples that fall outside the tracker's window,
 * measured back from a fixed cutoff time. It delegates to StepCadenceTracker.isExpired, which
 * reads the tracker's current window length.
 */
package app.sensor2;

import java.util.function.Predicate;

public final class ExpiredStepPredicate implements Predicate<StepCadenceTracker.StepSample> {

    public final StepCadenceTracker tracker;
    public final long cutoffMillis;

    public ExpiredStepPredicate(StepCadenceTracker tracker, long cutoffMillis) {
        this.tracker = tracker;
        this.cutoffMillis = cutoffMillis;
    }

    @Override
    public final boolean test(StepCadenceTracker.StepSample sample) {
        return StepCadenceTracker.isExpired(this.tracker, this.cutoffMillis, sample);
    }
}
