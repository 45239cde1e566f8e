/*
 * Turns lists of UserBest records into MPAndroidChart entries. Each entry's y is a duration or a
 * distance, and its data is the record itself. Every list builder first keeps records accepted by
 * EnabledUserPredicate, and every result ends up ordered by the Instant from UserDateFunction. The
 * last, shortest and top builders use the position in that ordered list as x. The dated builders
 * use fractional epoch days as x, mapping through DistanceEntryFunction and DurationEntryFunction,
 * which call back into distanceEntry and durationEntry.
 */
package org.brimeria.basic.profile.bests.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.ui.activity.UserDateFunction;
import app.ui.activity.EnabledUserPredicate;

import org.brimeria.core.domain.model.user.UserBest;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and serves as
 * a holder for the builders.
 */
abstract class BestEntries {

    /**
     * Public entry point for DistanceEntryFunction; the divisor turns epoch seconds into x units,
     * and 86400 gives epoch days.
     */
    public static Entry distanceEntry(double divisor, UserBest best) {
        return distanceEntryByDate(divisor, best);
    }

    public static Entry durationEntry(double divisor, UserBest best) {
        return durationEntryByDate(divisor, best);
    }

    /**
     * Keeps the max most recent enabled records in date order, with x as the index 0..n-1, so time
     * gaps between records do not show. The skip count filters the input a second time to count
     * enabled records. With 30 enabled and max 25 it skips the 5 oldest; with 10 enabled it skips
     * max(0, -15) = 0 and keeps all.
     */
    static List<Entry> lastDurationEntries(List<UserBest> bests, int max) {
        List<UserBest> filtered = bests.stream()
                .filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate())
                .sorted(Comparator.comparing((java.util.function.Function<UserBest, java.time.Instant>) new UserDateFunction()))
                .skip(Math.max(0, bests.stream().filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate()).count() - max))
                .collect(Collectors.toList());
        return IntStream.range(0, filtered.size())
                .mapToObj(i -> durationEntryAt(filtered, i))
                .collect(Collectors.toList());
    }

    /**
     * The entry's data is the UserBest itself, which ProfileBestsChart later casts back for the
     * tooltip and the epoch helpers.
     */
    private static Entry durationEntryAt(List<UserBest> bests, int i) {
        UserBest best = bests.get(i);
        return new Entry(i, best.getDuration(), best);
    }

    /**
     * Same selection as lastDurationEntries, but y is the distance.
     */
    static List<Entry> lastDistanceEntries(List<UserBest> bests, int max) {
        List<UserBest> filtered = bests.stream()
                .filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate())
                .sorted(Comparator.comparing((java.util.function.Function<UserBest, java.time.Instant>) new UserDateFunction()))
                .skip(Math.max(0, bests.stream().filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate()).count() - max))
                .collect(Collectors.toList());
        return IntStream.range(0, Math.toIntExact(filtered.size()))
                .mapToObj(i -> distanceEntryAt(filtered, i))
                .collect(Collectors.toList());
    }

    private static Entry distanceEntryAt(List<UserBest> bests, int i) {
        UserBest best = bests.get(i);
        return new Entry(i, best.getDistance(), best);
    }

    /**
     * Plots every enabled record at a fractional epoch-day x, so the chart can be zoomed to a
     * calendar week or month.
     */
    static List<Entry> datedDurationEntries(List<UserBest> bests) {
        double divisor = TimeUnit.DAYS.toSeconds(1);
        return bests.stream()
                .filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate())
                .sorted(Comparator.comparing((java.util.function.Function<UserBest, java.time.Instant>) new UserDateFunction()))
                .map(new DurationEntryFunction(divisor))
                .collect(Collectors.toList());
    }

    private static Entry durationEntryByDate(double divisor, UserBest best) {
        // The long epoch seconds are divided by a double, so the time of day survives in the
        // fraction: with divisor 86400, epoch second 129600 gives x = 1.5.
        float x = (float) (best.getDate().getEpochSecond() / divisor);
        return new Entry(x, best.getDuration(), best);
    }

    static List<Entry> datedDistanceEntries(List<UserBest> bests) {
        double divisor = TimeUnit.DAYS.toSeconds(1);
        return bests.stream()
                .filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate())
                .sorted(Comparator.comparing((java.util.function.Function<UserBest, java.time.Instant>) new UserDateFunction()))
                .map(new DistanceEntryFunction(divisor))
                .collect(Collectors.toList());
    }

    private static Entry distanceEntryByDate(double divisor, UserBest best) {
        float x = (float) (best.getDate().getEpochSecond() / divisor);
        return new Entry(x, best.getDistance(), best);
    }

    /**
     * Takes the max shortest durations, then re-sorts that subset by date so it is plotted
     * chronologically at indexes 0..n-1. Stream sorting is stable here, so ties at the cut keep
     * input order.
     */
    static List<Entry> shortestDurationEntries(List<UserBest> bests, int max) {
        List<UserBest> filtered = bests.stream()
                .filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate())
                .sorted(Comparator.comparingInt(UserBest::getDuration))
                .limit(max)
                .sorted(Comparator.comparing((java.util.function.Function<UserBest, java.time.Instant>) new UserDateFunction()))
                .collect(Collectors.toList());
        return IntStream.range(0, filtered.size())
                .mapToObj(i -> durationEntryAtIndex(filtered, i))
                .collect(Collectors.toList());
    }

    private static Entry durationEntryAtIndex(List<UserBest> bests, int i) {
        UserBest best = bests.get(i);
        return new Entry(i, best.getDuration(), best);
    }

    /**
     * Like shortestDurationEntries, but keeps the largest distances; comparing b to a sorts in
     * descending order.
     */
    static List<Entry> topDistanceEntries(List<UserBest> bests, int max) {
        List<UserBest> filtered = bests.stream()
                .filter((java.util.function.Predicate<UserBest>) new EnabledUserPredicate())
                .sorted((a, b) -> Integer.compare(b.getDistance(), a.getDistance()))
                .limit(max)
                .sorted(Comparator.comparing((java.util.function.Function<UserBest, java.time.Instant>) new UserDateFunction()))
                .collect(Collectors.toList());
        return IntStream.range(0, filtered.size())
                .mapToObj(i -> distanceEntryAtIndex(filtered, i))
                .collect(Collectors.toList());
    }

    private static Entry distanceEntryAtIndex(List<UserBest> bests, int i) {
        UserBest best = bests.get(i);
        return new Entry(i, best.getDistance(), best);
    }
}
