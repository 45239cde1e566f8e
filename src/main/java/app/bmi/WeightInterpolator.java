/*
 * Turns a list of UserWeight entries into a daily series. Entries are sorted, each gap of whole
 * days between neighbours is filled with linearly interpolated weights, and the days after the
 * last entry up to today repeat the last weight. Dates are compared as calendar days in the system
 * default time zone, and filled entries are dated at the start of their day. The input list is
 * sorted in place, and the result mixes the original entries with new ones.
 */
package app.bmi;


import java.util.Comparator;
import app.profile.weightui.WeightDateKey;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.brimeria.core.domain.model.user.UserWeight;

public abstract class WeightInterpolator {

    public static List interpolateWeights(List weights) {
        // An empty input returns a new empty list, because both helpers below read at least one
        // entry.
        if (weights.isEmpty()) {
            return new ArrayList<UserWeight>();
        }
        List sortedWeights = sortAndInterpolate(weights);
        return fillDailyGaps(sortedWeights);
    }

    private static List sortAndInterpolate(List weights) {
        // Collections.sort reorders the caller's list itself.
        Collections.sort(weights, Comparator.comparing(new WeightDateKey()));
        List interpolated = new ArrayList<UserWeight>();
        interpolated.add(weights.get(0));
        int index = 0;
        // index advances inside the loop. Each pass adds the filler days after entry index-1, then
        // the entry at index, so the first entry added above is never added twice.
        while (index < weights.size() - 1) {
            UserWeight current = (UserWeight) weights.get(index++);
            UserWeight next = (UserWeight) weights.get(index);
            Instant currInstant = current.getDate().toInstant();
            LocalDate currLocalDate = LocalDate.from(currInstant
                .atZone(ZoneId.systemDefault()));
            Instant nextInstant = next.getDate().toInstant();
            LocalDate nextLocalDate = LocalDate.from(nextInstant
                .atZone(ZoneId.systemDefault()));
            // A gap of 1, or 0 for two entries on the same day, adds no filler, and both entries
            // are kept.
            long interval = nextLocalDate.toEpochDay() - currLocalDate.toEpochDay();
            if (interval > 1) {
                for (int i = 1; i < interval; i++) {
                    // For example, 70 kg on day 0 and 73 kg on day 3 give interval 3 and a step of
                    // 1, so fillers of 71 and 72 are added for days 1 and 2.
                    float interpolatedWeight = current.getWeight() + i * ((next.getWeight() -
                        current.getWeight()) / interval);
                    LocalDate interpolatedLocalDate = currLocalDate.plusDays(i);
                    Instant interpolatedInstant = interpolatedLocalDate.atStartOfDay()
                        .atZone(ZoneId.systemDefault()).toInstant();
                    Date interpolatedDate = Date.from(interpolatedInstant);
                    UserWeight tempWeight = new UserWeight();
                    tempWeight.setWeight(interpolatedWeight);
                    tempWeight.setDate(interpolatedDate);
                    interpolated.add(tempWeight);
                }
            }
            interpolated.add(weights.get(index));
        }
        return interpolated;
    }

    private static List fillDailyGaps(List weights) {
        int size = weights.size();
        UserWeight lastWeight = (UserWeight) weights.get(size - 1);
        LocalDate lastLocalDate = LocalDate.from(lastWeight.getDate().toInstant()
            .atZone(ZoneId.systemDefault()));
        LocalDate todayLocalDate = LocalDate.now();
        // Zero or negative when the last entry is today or later; nothing is added then.
        long daysSinceLastWeight = todayLocalDate.toEpochDay() - lastLocalDate.toEpochDay();
        if (daysSinceLastWeight > 0) {
            // For example, a 68 kg entry from two days ago adds 68 kg entries for yesterday and
            // for today.
            for (int i = 1; i <= daysSinceLastWeight; i++) {
                LocalDate missingLocalDate = lastLocalDate.plusDays(i);
                Instant missingInstant = missingLocalDate.atStartOfDay()
                    .atZone(ZoneId.systemDefault()).toInstant();
                Date missingDate = Date.from(missingInstant);
                UserWeight tempWeight = new UserWeight();
                tempWeight.setWeight(lastWeight.getWeight());
                tempWeight.setDate(missingDate);
                // Appends to the list built by sortAndInterpolate, which is the list returned.
                weights.add(tempWeight);
            }
        }
        return weights;
    }
}
