/*
 * Function adapter that lets a stream map each UserBest to a distance entry through
 * BestEntries.distanceEntry, with the x divisor fixed at construction.
 */
package org.brimeria.basic.profile.bests.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

public final class DistanceEntryFunction implements Function<UserBest, Entry> {
    public final double divisor;

    public DistanceEntryFunction(double divisor) {
        this.divisor = divisor;
    }

    @Override
    public Entry apply(UserBest b) {
        return BestEntries.distanceEntry(divisor, b);
    }
}
