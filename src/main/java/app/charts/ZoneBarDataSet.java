/*
 * Colors the stacked bars of a workout chart by training zone. The constructor stores the workout
 * and loads ten colors: five theme colors for slots 0 to 4, then five zone colors for the same
 * slots. getColor splits a flat color index into an entry and a slot within that entry. It walks
 * the workout's training zones, adding up their times, and returns the zone color only when the
 * entry's x falls in a zone whose number matches the slot; otherwise it returns the theme color.
 */
package app.charts;

import android.content.Context;

import app.ui.helpers.ZoneChartUtils;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;

public class ZoneBarDataSet extends BarDataSet {

    /**
     * Supplies the training zones that getColor reads on every call; it must not be null when
     * getColor runs.
     */
    private final Workout workout;

    public ZoneBarDataSet(Context context, List<BarEntry> entries, String label, Workout workout) {
        super(entries, label);
        this.workout = workout;
        // Colors go in after super so that mColors holds exactly ten values, which getColor reads
        // by fixed position.
        applyColors(context);
    }

    /**
     * Positions 0 to 4 hold the slot's default theme color and positions 5 to 9 hold its highlight
     * color, so slot n's highlight is at n + 5.
     */
    private void applyColors(Context context) {
        setColors(
                ZoneChartUtils.zoneThemeColor(context, 0),
                ZoneChartUtils.zoneThemeColor(context, 1),
                ZoneChartUtils.zoneThemeColor(context, 2),
                ZoneChartUtils.zoneThemeColor(context, 3),
                ZoneChartUtils.zoneThemeColor(context, 4),

                ZoneChartUtils.zoneColor(context, 0),
                ZoneChartUtils.zoneColor(context, 1),
                ZoneChartUtils.zoneColor(context, 2),
                ZoneChartUtils.zoneColor(context, 3),
                ZoneChartUtils.zoneColor(context, 4)
        );
    }

    // Colors 5-9 mark the slot that matches the training zone the entry's x falls in
    @Override
    public int getColor(int index) {
        // The chart asks for one color per stacked segment, five per entry, so index 12 gives slot
        // 2 of entry 2.
        int zoneIndex = index % 5;
        int valueIndex = index / 5;

        int idx = 0;
        // maxRange is a running total of zone times, for example 60 then 180 for zones of 60 and
        // 120; minRange starts at 0.
        int maxRange = 0;
        int minRange = 0;
        if (workout.getTrainingZones() != null) {
            while (idx < workout.getTrainingZones().size()) {
                maxRange += workout.getTrainingZones().get(idx).getTime();
                // An x of 30 passes the first zone's check (0 <= 30 < 60); if that zone's number
                // equals the slot, the matching color from 5 to 9 is returned.
                if (mValues.get(valueIndex).getX() < maxRange
                        && mValues.get(valueIndex).getX() >= minRange) {
                    switch (workout.getTrainingZones().get(idx).getZone()) {
                        case 0:
                            if (zoneIndex == 0) {
                                return mColors.get(5);
                            }
                            break;
                        case 1:
                            if (zoneIndex == 1) {
                                return mColors.get(6);
                            }
                            break;
                        case 2:
                            if (zoneIndex == 2) {
                                return mColors.get(7);
                            }
                            break;
                        case 3:
                            if (zoneIndex == 3) {
                                return mColors.get(8);
                            }
                            break;
                        case 4:
                            if (zoneIndex == 4) {
                                return mColors.get(9);
                            }

                    }
                    // minRange only moves up to maxRange after a zone whose range contained x but
                    // whose number did not match this slot.
                    minRange = maxRange;
                }
                idx++;
            }
        }
        // Reached when zones are null, nothing matched, or the matching zone is for a different
        // slot; each slot gets its default theme color.
        if (zoneIndex == 0) {
            return mColors.get(0);
        } else if (zoneIndex == 1) {
            return mColors.get(1);
        } else if (zoneIndex == 2) {
            return mColors.get(2);
        } else if (zoneIndex == 3) {
            return mColors.get(3);
        } else {
            return mColors.get(4);
        }
    }
}
