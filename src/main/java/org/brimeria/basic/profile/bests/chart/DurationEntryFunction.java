/*
 * Function adapter that lets a stream map each UserBest to a duration entry through
 * BestEntries.durationEntry, with the x divisor fixed at construction.
 */
package org.brimeria.basic.profile.bests.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

public final class DurationEntryFunction implements Function<UserBest, Entry> {
    public final double divisor;

    public DurationEntryFunction(double divisor) {
        this.divisor = divisor;
    }

    @Override
    public Entry apply(UserBest b) {
        return BestEntries.durationEntry(divisor, b);
    }
}
