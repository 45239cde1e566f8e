package org.brimeria.core.common.chart.workout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.data.BarEntry;

import java.util.DoubleSummaryStatistics;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.resources.LayoutIds;
import app.resources.ViewResources;

import app.ui.helpers.TrainingUtils;

import app.workout.chart.ZoneDurationLabelFunction;
import app.workout.chart.ZoneDurationSummaryFunction;
import charts.ZoneDurationValueFunction;
import charts.ZoneValueSanitizer;

/**
 * Shows five zones, each with a duration label, a percent label and a bar. The three lists are
 * index-aligned: index i is zone i+1 in every list.
 */
public class WorkoutZoneDurationChart extends ConstraintLayout {
    private final Barrier barrier;

    private final List<ImageView> zoneBars = new ArrayList<>();
    private final List<TextView> durationLabels = new ArrayList<>();
    private final List<TextView> percentLabels = new ArrayList<>();

    public WorkoutZoneDurationChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come first, since every findViewById below searches the inflated
        // children.
        inflate(getContext(), LayoutIds.chart_layout, this);

        barrier = findViewById(ViewResources.barrier);
        // Add order sets the zone index, so keep zones 1 to 5 in sequence in all three lists.
        durationLabels.add(findViewById(ViewResources.text_zone_1_duration));
        durationLabels.add(findViewById(ViewResources.text_zone_2_duration));
        durationLabels.add(findViewById(ViewResources.text_zone_3_duration));
        durationLabels.add(findViewById(ViewResources.text_zone_4_duration));
        durationLabels.add(findViewById(ViewResources.text_zone_5_duration));
        percentLabels.add(findViewById(ViewResources.text_zone_1_percent));
        percentLabels.add(findViewById(ViewResources.text_zone_2_percent));
        percentLabels.add(findViewById(ViewResources.text_zone_3_percent));
        percentLabels.add(findViewById(ViewResources.text_zone_4_percent));
        percentLabels.add(findViewById(ViewResources.text_zone_5_percent));
        zoneBars.add(findViewById(ViewResources.view_zone_1_bar));
        zoneBars.add(findViewById(ViewResources.view_zone_2_bar));
        zoneBars.add(findViewById(ViewResources.view_zone_3_bar));
        zoneBars.add(findViewById(ViewResources.view_zone_4_bar));
        zoneBars.add(findViewById(ViewResources.view_zone_5_bar));
    }

    private void updateBarWidths(List<Double> zoneValues) {
        // Normalizes values to a scale
        // between 0 and 1
        // based on the smallest and largest value
        List<Double> list = normalizeAll(zoneValues);

        // Determines the width of the longest percent value
        // portrayed by its corresponding text view
        // which is needed to calculate the goal width of our bars
        int longestPercentWidth = percentLabels.stream()
                .mapToInt(View::getWidth)
                .max()
                .orElse(0);

        // Loops over zoneBars but indexes percentLabels and the normalized list too, so all of
        // them need at least as many entries as there are bars.
        for (int i = 0; i < zoneBars.size(); i++) {
            LayoutParams percentLayoutParams = (LayoutParams) percentLabels.get(i).getLayoutParams();
            
            // Example: a width of 1000, barrier at 300, longest percent label 80 and a margin of 8
            // give 1000 - 300 - 80 - 16 = 604. A normalized value of 0.5 then makes a 302 px bar.
            float maxWidth = getWidth()                     // parents width
                    - barrier.getX()                        // position of the barrier after the duration texts
                    - longestPercentWidth                   // width of the longest percent text
                    - (percentLayoutParams.getMarginStart() * 2);  // subtract percent view's margins
            
            ViewGroup.LayoutParams barLayoutParams = zoneBars.get(i).getLayoutParams();

            // The width is now just simple math. We have maxWidth value which is the absolute maximum
            // of the bar. We can thus multiply it with the normalized value to get widths that directly
            // correspond to each other.
            barLayoutParams.width = (int) (maxWidth * list.get(i));

            // Request a layout pass so the widths are considered
            zoneBars.get(i).requestLayout();
        }
    }

    /**
     * Each call posts its own runnable, which keeps the list it was given. Runnables run in
     * posting order, so the last call decides the final widths.
     */
    private void scheduleBarUpdate(List<Double> percentValues) {
        // Post method is needed because we first need to layout the view before we can determine
        // how long the percent labels are. Afterwards, we can set the width of the bar.
        post(() -> updateBarWidths(percentValues));
    }

    /**
     * Both loops read the value lists by label index, so each list needs at least five entries.
     * Math.round gives a long, which %d accepts: 0.375 shows as "38%".
     */
    private void applyLabels(List<Float> durationValues, List<Double> percentValues) {
        for (int i = 0; i < durationLabels.size(); i++) {
            durationLabels.get(i).setText(
                    TrainingUtils.formatDuration(Math.round(durationValues.get(i))));
        }
        for (int i = 0; i < percentLabels.size(); i++) {
            percentLabels.get(i).setText(
                    String.format(Locale.getDefault(), "%d%%", Math.round(percentValues.get(i) * 100)));
        }
    }

    /**
     * Expects a list of five entries whose values are the durations spent in the
     * corresponding zones. Any other input shows zero for every zone.
     * 
     * @param zoneValues A list of entries holding the duration spent in corresponding zones.
     */
    public void setZoneValues(List<BarEntry> zoneValues) {
        List<Float> durationValues;
        List<Double> percentValues;
        // Null or any size other than five falls back to all zeros rather than throwing.
        if (zoneValues == null || zoneValues.size() != 5) {
            durationValues = Arrays.asList(0F, 0F, 0F, 0F, 0F);
            percentValues = Arrays.asList(0D, 0D, 0D, 0D, 0D);
        } else {
            // Duration of each zone as float
            durationValues = zoneValues.stream()
                .map(new ZoneDurationValueFunction())
                .collect(Collectors.toList());
            
            // Each zone's percent value is its share of the summed durations
            double durationSum = durationValues.stream()
                    .mapToDouble(WorkoutZoneDurationChart::unboxFloat)
                    .sum();

            // Percentages are built from the original entries divided by durationSum, not from
            // durationValues.
            percentValues = zoneValues.stream()
                .map(new ZoneDurationLabelFunction(durationSum))
                .collect(Collectors.toList());
        }

        // Labels update at once, but bar widths wait until after layout via post.
        applyLabels(durationValues, percentValues);
        scheduleBarUpdate(percentValues);
    }

    /**
     * Rescales so the smallest value maps to 0 and the largest to 1. Example: 0.1, 0.3 and 0.6
     * become 0, 0.4 and 1, so the smallest zone always gets a zero-width bar.
     */
    private List<Double> normalizeAll(List<Double> percentValues) {
        // Calculate the min and max values
        // and normalize all values based on them
        DoubleSummaryStatistics stats = percentValues.stream()
                .collect(Collectors.summarizingDouble(WorkoutZoneDurationChart::unboxDouble));

        return percentValues.stream()
                .map(new ZoneDurationSummaryFunction(stats))
                .map(new ZoneValueSanitizer())
                .collect(Collectors.toList());
    }

    /**
     * Double division, so a zero sum never throws. It yields NaN for a zero entry and an infinity
     * otherwise. Example: 30 of 120 gives 0.25.
     */
    private static Double ratioOf(double sum, BarEntry entry) {
        return (double) entry.getY() / sum;
    }

    /**
     * Auto-unboxing throws NullPointerException on a null element.
     */
    private static double unboxFloat(Float d) {
        return d;
    }

    private static double unboxDouble(Double d) {
        return d;
    }

    /**
     * When all values are equal, min equals max and every result is 0/0, which is NaN.
     */
    private static Double normalize(DoubleSummaryStatistics stats, Double value) {
        return (value - stats.getMin()) / (stats.getMax() - stats.getMin());
    }

    /**
     * Turns the NaN from equal inputs into 0, so no bar gets a NaN width.
     */
    private static Double NanToZero(Double aDouble) {
        return Double.isNaN(aDouble) ? 0.0 : aDouble;
    }

    public static Double entryRatio(double sum, BarEntry entry) {
        return ratioOf(sum, entry);
    }

    public static Double sanitizePercentValue(Double percentValue) {
        return NanToZero(percentValue);
    }

    public static Double normalizeStat(DoubleSummaryStatistics stats, Double percentValue) {
        return normalize(stats, percentValue);
    }
}
