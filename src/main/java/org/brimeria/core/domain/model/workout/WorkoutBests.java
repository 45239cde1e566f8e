/*
 * Defines integer codes for personal-best categories: four time-based ones (0 to 3), twelve
 * distance-based ones (4 to 15), and -1 as UNDEFINED. Each code maps to an icon, a display name,
 * target meters or target seconds. getMeters accepts only distance codes and getSeconds only time
 * codes, and each lookup throws IllegalStateException on a code it has no case for. The switches
 * use literal codes, so renumbering a constant means editing every switch to match.
 */
package org.brimeria.core.domain.model.workout;

import android.content.Context;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.Arrays;
import java.util.List;

import app.resources.DrawableIds;
import resources.PluralResources;
import app.resources.StringResources;

public class WorkoutBests {
    public static final int DISTANCE_100_KM = 15;
    public static final int DISTANCE_10_KM = 10;
    public static final int DISTANCE_10_MI = 11;
    /**
     * Listed in ascending code order. Arrays.asList gives a fixed-size list, so add or remove
     * throws.
     */
    public static final List<Integer> DISTANCE_BESTS = Arrays.asList(4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
    public static final int DISTANCE_HALF_MARATHON = 12;
    public static final int DISTANCE_MARATHON = 13;
    public static final int DISTANCE_1_KM = 4;
    public static final int DISTANCE_1_MI = 5;
    public static final int DISTANCE_3_KM = 6;
    public static final int DISTANCE_3_MI = 7;
    public static final int DISTANCE_50_KM = 14;
    public static final int DISTANCE_5_KM = 8;
    public static final int DISTANCE_5_MI = 9;
    public static final List<Integer> TIME_BESTS = Arrays.asList(0, 1, 2, 3);
    public static final int TIME_12_MINUTES = 0;
    public static final int TIME_1_HOUR = 1;
    public static final int TIME_2_HOURS = 2;
    public static final int TIME_5_HOURS = 3;
    public static final int UNDEFINED = -1;
    /**
     * Time codes followed by distance codes, giving sixteen entries from 0 to 15; UNDEFINED is
     * left out.
     */
    public static final List<Integer> ALL_BESTS = (List) Stream.concat(TIME_BESTS.stream(), DISTANCE_BESTS.stream()).collect(Collectors.toList());

    /**
     * Returns a drawable resource id for any category code. UNDEFINED yields 0 instead of a
     * resource id, and any other code throws.
     */
    public static int getDrawable(int best) throws IllegalStateException {
        switch (best) {
            case -1:
                return 0;
            case 0:
                return DrawableIds.best12Minutes;
            case 1:
                return DrawableIds.best1Hour;
            case 2:
                return DrawableIds.best2Hours;
            case 3:
                return DrawableIds.best5Hours;
            case 4:
                return DrawableIds.best1Km;
            case 5:
                return DrawableIds.best1Mi;
            case 6:
                return DrawableIds.best3Km;
            case 7:
                return DrawableIds.best3Mi;
            case 8:
                return DrawableIds.best5Km;
            case 9:
                return DrawableIds.best5Mi;
            // Three cases use named constants and the rest use literals. If a constant is
            // renumbered onto another case's literal, the labels collide and compilation stops.
            case DISTANCE_10_KM /* 10 */:
                return DrawableIds.best10Km;
            case 11:
                return DrawableIds.best10Mi;
            case DISTANCE_HALF_MARATHON /* 12 */:
                return DrawableIds.bestHalfMarathon;
            case 13:
                return DrawableIds.bestMarathon;
            case 14:
                return DrawableIds.best50Km;
            case DISTANCE_100_KM /* 15 */:
                return DrawableIds.best100Km;
            default:
                throw new IllegalStateException("Unexpected value: " + best);
        }
    }

    /**
     * Gives the target distance in whole meters, for distance codes only; time codes and UNDEFINED
     * throw.
     */
    public static int getMeters(int best) throws IllegalStateException {
        switch (best) {
            case 4:
                return 1000;
            case 5:
                // Mile-based targets round the float to the nearest meter, so 1609.344f gives 1609
                // and 4828.032f gives 4828.
                return Math.round(1609.344f);
            case 6:
                return 3000;
            case 7:
                return Math.round(4828.032f);
            case 8:
                return 5000;
            case 9:
                return Math.round(8046.7197f);
            case DISTANCE_10_KM /* 10 */:
                return 10000;
            case 11:
                return Math.round(16093.439f);
            case DISTANCE_HALF_MARATHON /* 12 */:
                return 21098;
            case 13:
                return 42195;
            case 14:
                return 50000;
            case DISTANCE_100_KM /* 15 */:
                return 100000;
            default:
                throw new IllegalStateException("Unexpected value: " + best);
        }
    }

    /**
     * Builds a localized label from the Context's resources. Hour categories use the plural
     * resource, so the quantity picks the form, and distances pass their number into a km or mi
     * format string. UNDEFINED returns a fixed English string rather than a resource.
     */
    public static String getName(Context context, int best) throws IllegalStateException {
        switch (best) {
            case -1:
                return "Undefined";
            case 0:
                return context.getString(StringResources.best12Minutes);
            case 1:
                // The quantity selects the plural form and the trailing argument fills any format
                // placeholder, so both carry the same number of hours.
                return context.getResources().getQuantityString(PluralResources.hours, 1, 1);
            case 2:
                return context.getResources().getQuantityString(PluralResources.hours, 2, 2);
            case 3:
                return context.getResources().getQuantityString(PluralResources.hours, 5, 5);
            case 4:
                return context.getString(StringResources.distanceKmFormat, 1);
            case 5:
                return context.getString(StringResources.distanceMiFormat, 1);
            case 6:
                return context.getString(StringResources.distanceKmFormat, 3);
            case 7:
                return context.getString(StringResources.distanceMiFormat, 3);
            case 8:
                return context.getString(StringResources.distanceKmFormat, 5);
            case 9:
                return context.getString(StringResources.distanceMiFormat, 5);
            case DISTANCE_10_KM /* 10 */:
                return context.getString(StringResources.distanceKmFormat, 10);
            case 11:
                // Code 11 is the ten-mile category, so the mile format gets 10.
                return context.getString(StringResources.distanceMiFormat, 10);
            case DISTANCE_HALF_MARATHON /* 12 */:
                return context.getString(StringResources.halfMarathon);
            case 13:
                return context.getString(StringResources.marathon);
            case 14:
                return context.getString(StringResources.distanceKmFormat, 50);
            case DISTANCE_100_KM /* 15 */:
                return context.getString(StringResources.distanceKmFormat, 100);
            default:
                throw new IllegalStateException("Unexpected value: " + best);
        }
    }

    /**
     * Gives the time limit in seconds, for time codes only. For example, code 0 gives 720, twelve
     * minutes at 60 seconds each. Distance codes and UNDEFINED throw.
     */
    public static int getSeconds(int best) throws IllegalStateException {
        if (best == 0) {
            return 720;
        }
        if (best == 1) {
            return 3600;
        }
        if (best == 2) {
            return 7200;
        }
        if (best == 3) {
            return 18000;
        }
        throw new IllegalStateException("Unexpected value: " + best);
    }

    /**
     * The list lookup boxes the int. Codes outside 4 to 15, including UNDEFINED, return false.
     */
    public static boolean isDistanceBest(int best) {
        return DISTANCE_BESTS.contains(best);
    }

    public static boolean isTimeBest(int best) {
        return TIME_BESTS.contains(best);
    }

    /**
     * Unlike the category checks, this counts UNDEFINED as valid, so true does not mean every
     * lookup accepts the code.
     */
    public static boolean isValidBest(int best) {
        if (best == -1 || ALL_BESTS.contains(best)) {
            return true;
        }
        return false;
    }
}
