/*
 * Builds the zone chart in code, passes bar entries whose y values are seconds per zone, and reads
 * the duration and percent text views by id. A five-entry list gives a share of the total for each
 * zone, and a shorter list is expected to show zero durations and 0%.
 */
package org.brimeria.core.common.chart.workout;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Arrays;
import java.util.List;

import org.brimeria.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.helpers.TrainingUtils;

/**
 * The pace-zone panel of the workout charts formats each zone's seconds as a duration and its share of the total as
 * a whole percent; any list that is not five zones shows zeros.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneDurationChartTest {

    /**
     * Wraps the application in the app's theme so the chart's themed views can inflate; the null
     * argument means no XML attributes.
     */
    private static WorkoutZoneDurationChart chart() {
        return new WorkoutZoneDurationChart(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BrimeRia), null);
    }

    private static String text(WorkoutZoneDurationChart chart, int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }

    @Test
    public void zonesShowDurationAndShare() {
        WorkoutZoneDurationChart chart = chart();
        // The seconds total 240, so 60 is 25%, 120 is 50%, and 0 is 0%. Only the y value carries
        // the seconds, and x is 0 in every entry.
        List<BarEntry> zones = Arrays.asList(new BarEntry(0, 60), new BarEntry(0, 120), new BarEntry(0, 0),
                new BarEntry(0, 0), new BarEntry(0, 60));
        chart.setZoneValues(zones);

        assertEquals(TrainingUtils.formatDuration(60), text(chart, R.id.text_zone_1_duration));
        assertEquals(TrainingUtils.formatDuration(120), text(chart, R.id.text_zone_2_duration));
        assertEquals("25%", text(chart, R.id.text_zone_1_percent));
        assertEquals("50%", text(chart, R.id.text_zone_2_percent));
        assertEquals("0%", text(chart, R.id.text_zone_3_percent));
        assertEquals("25%", text(chart, R.id.text_zone_5_percent));
    }

    @Test
    public void otherThanFiveZonesShowsZeros() {
        WorkoutZoneDurationChart chart = chart();
        // Only two entries are given, so the test expects zone 1's duration to be zero seconds and
        // zone 2's share to be 0% despite its 120 s.
        chart.setZoneValues(Arrays.asList(new BarEntry(0, 60), new BarEntry(0, 120)));

        assertEquals(TrainingUtils.formatDuration(0), text(chart, R.id.text_zone_1_duration));
        assertEquals("0%", text(chart, R.id.text_zone_2_percent));
    }
}
