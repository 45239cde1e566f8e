/*
 * Renders one summary row: twelve monthly bars plus four yearly totals for the given year. bind
 * walks every UserDay and sums count, distance, duration and calories into one MonthTotals per
 * month and one for the whole year. It then draws the chart for the current chartType and fills
 * the summary items. A new pick in the chart-type dialog redraws from the stored monthly totals
 * without recomputing them. For that reason bind must have run before the chart area is tapped.
 */
package history.ui;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.formatter.LargeValueFormatter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.chart.format.DelegatingValueFormatter;
import app.chart.format.IntegerValueFormatter;
import app.chart.format.SuffixValueFormatter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.brimeria.core.domain.model.user.UserDay;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.shared.views.BasicItemView;
import org.brimeria.core.shared.views.charts.StandardBarChart;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import app.units.UnitFormatter;

import app.ui.helpers.UiUtils;
import app.ui.helpers.UnitConverter;

/**
 * Shows the monthly chart and the yearly totals of a UserHistory.
 *
 * Tapping the chart area opens a dialog where the user picks which value is charted
 * (distance, workout count, pace or calories); the choice is kept in chartType.
 */
public class HistoryYearViewHolder
        extends RecyclerView.ViewHolder {

    /**
     * Used only to record chart-type changes.
     */
    private final AnalyticsTracker analytics;
    /**
     * Formats the distances and paces, supplies the unit system for the chart conversion, and
     * provides the unit labels.
     */
    private final UnitFormatter formatter;
    private final StandardBarChart chart;
    /**
     * Shows the name of the charted measure. Its text is also the value sent to analytics.
     */
    private final Button chartTypeButton;
    private final BasicItemView summaryView;

    /**
     * Twelve entries: index 0 is January and index 11 is December. The list is rebuilt on each
     * bind.
     */
    private List<MonthTotals> monthlyTotals;
    /**
     * Whole-year sums for the bound year, read by bindSummary.
     */
    private MonthTotals totals;

    /**
     * A mutable accumulator whose fields are int. A sum that goes past Integer.MAX_VALUE wraps
     * around.
     */
    private static class MonthTotals {
        private int workoutCount;
        /**
         * Summed from UserDay.getDistance. The distance chart passes each month's value to
         * metersToDistanceUnit.
         */
        private int distance;
        /**
         * Divided by distance to give pace, both for each month and for the year.
         */
        private int duration;
        private int calories;

        /**
         * The accessors are static and take the instance explicitly. accumulateMonthlyTotals pairs
         * each getter with its setter for a read-add-write step.
         */
        static int getCalories(MonthTotals obj) {
            return obj.calories;
        }

        static int getWorkoutCount(MonthTotals obj) {
            return obj.workoutCount;
        }

        static int getDistance(MonthTotals obj) {
            return obj.distance;
        }

        static int getDuration(MonthTotals obj) {
            return obj.duration;
        }

        static void setCalories(MonthTotals obj, int value) {
            obj.calories = value;
        }

        static void setWorkoutCount(MonthTotals obj, int value) {
            obj.workoutCount = value;
        }

        static void setDistance(MonthTotals obj, int value) {
            obj.distance = value;
        }

        static void setDuration(MonthTotals obj, int value) {
            obj.duration = value;
        }

    }

    // ===================== CONSTRUCTOR =====================
    public HistoryYearViewHolder(
            View itemView,
            AnalyticsTracker analytics,
            UnitFormatter formatter) {

        super(itemView);

        this.analytics = analytics;
        this.formatter = formatter;

        LinearLayout chartArea =
                itemView.findViewById(ViewIds.chartArea);

        chart =
                itemView.findViewById(ViewIds.chart);

        chartTypeButton =
                itemView.findViewById(ViewIds.chartTypeButton);

        summaryView =
                itemView.findViewById(ViewIds.summary);

        // The whole chart area opens the chart-type dialog, not only the button. The row's own
        // context is passed on for the dialog.
        chartArea.setOnClickListener(v -> this.onChartClicked(itemView, v));

        // Placeholders with empty text. Positions 0 to 3 must match the indexes bindSummary writes
        // to and the order of chartTypeLabels.
        List<BasicItemView.ItemData> summary = new ArrayList<>();

        summary.add(0, new BasicItemView.ItemData(DrawableIds.icDistance, "")); // Distance
        summary.add(1, new BasicItemView.ItemData(DrawableIds.icWorkouts, "")); // Workout count
        summary.add(2, new BasicItemView.ItemData(DrawableIds.icPace, "")); // Pace
        summary.add(3, new BasicItemView.ItemData(DrawableIds.icCalories, "")); // Calories

        // Sets up the items once per holder. bind later changes only their texts and content
        // descriptions.
        this.summaryView.setupView(summary.toArray(new BasicItemView.ItemData[0]));
    }

    // ===================== FACTORY =====================
    public static HistoryYearViewHolder create(
            ViewGroup parent,
            AnalyticsTracker analytics,
            UnitFormatter formatter) {

        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                LayoutIds.itemHistoryYear,
                                parent,
                                false);

        return new HistoryYearViewHolder(view, analytics, formatter);
    }

    private CharSequence[] chartTypeLabels(Context context) {
        // The label order defines the chartType numbers, because the dialog's picked index becomes
        // the new chartType directly.
        return new CharSequence[]{
                context.getString(StringIds2.distance),
                context.getString(StringIds2.workouts),
                context.getString(StringIds2.pace),
                context.getString(StringIds2.calories)
        };
    }

    // ===================== CHART CLICK =====================
    private void onChartClicked(
            View currentView,
            View v) {

        // The clicked view is not used. The dialog is built on the row's context.
        Context context = currentView.getContext();

        this.showChartTypeDialog(context);
    }

    private void onChartTypeSelected(
            Context context,
            DialogInterface dialog,
            int which) {
        // Picking the type already shown only closes the dialog, with no redraw and no analytics
        // event.
        if (which != this.chartType) {
            this.chartType = which;
            // renderChart also updates the button label, so the text read for the event just below
            // is already the new type's name.
            this.renderChart(context);

            // Record the newly selected chart type
            this.analytics
                    .trackItemSelection(
                            "ChartType",
                            String.valueOf(this.chartTypeButton.getText()));
        }
        // Dismissed in both cases, since the single-choice list has no confirm button.
        dialog.dismiss();
    }

    // ===================== BIND =====================
    void bind(
            Context context,
            UserHistory userHistory,
            int year) {

        // Null inputs throw here, before any state is touched.
        Objects.requireNonNull(context);
        Objects.requireNonNull(userHistory);

        // Accumulate totals
        this.accumulateMonthlyTotals(userHistory, year);

        // Render UI
        this.renderChart(context);
        // Runs after the totals are accumulated. The chart keeps the chartType last chosen on this
        // holder, even when the holder is rebound to other data.
        this.bindSummary(context);
    }

    private void bindSummary(Context context) {
        Objects.requireNonNull(context);

        // The year total is formatted from the raw summed value. The chart, by contrast, converts
        // each month with UnitConverter first.
        String totalDistance =
                this.formatter.formatDistance(
                        MonthTotals.getDistance(this.totals),
                        true
                );

        this.summaryView.setItemText(
                0,
                context.getString(
                        StringIds2.totalDistanceFormat,
                        totalDistance
                )
        );
        // Each content description names the measure, so screen readers announce what the value
        // stands for.
        this.summaryView.setItemContentDescription(0, context.getString(StringIds2.distance));

        String totalWorkouts =
                String.valueOf(MonthTotals.getWorkoutCount(this.totals));

        this.summaryView.setItemText(
                1,
                context.getString(
                        StringIds2.totalWorkoutsFormat,
                        totalWorkouts
                )
        );
        this.summaryView.setItemContentDescription(1, context.getString(StringIds2.workouts));

        // Average pace is total duration per unit of distance, or 0 when no distance was logged.
        // For example, a duration of 3600 over a distance of 10000 gives 0.36.
        float avgPace =
                MonthTotals.getDistance(this.totals) == 0
                        ? 0
                        : (float) MonthTotals.getDuration(this.totals)
                        / MonthTotals.getDistance(this.totals);

        String pace =
                this.formatter.formatPace(avgPace, false);
        String paceUnit = this.formatter.getPaceUnit();

        this.summaryView.setItemText(
                2,
                context.getString(
                        StringIds2.averagePaceFormat,
                        pace, paceUnit
                )
        );
        this.summaryView.setItemContentDescription(2, context.getString(StringIds2.pace));

        // Calories are shown compacted by UiUtils.formatCompactNumber in the device's default
        // locale.
        int kCalories =
                MonthTotals.getCalories(this.totals);

        this.summaryView.setItemText(
                3,
                context.getString(
                        StringIds2.totalCaloriesFormat,
                        UiUtils.formatCompactNumber(kCalories, Locale.getDefault())
                )
        );
        this.summaryView.setItemContentDescription(3, context.getString(StringIds2.calories));

    }

    private void accumulateMonthlyTotals(
            UserHistory userHistory,
            int year) {
        Objects.requireNonNull(userHistory);

        // New objects are created on every bind, so a rebound holder never keeps sums from a
        // previous history or year.
        this.totals = new MonthTotals();

        this.monthlyTotals = new ArrayList<>();

        // All twelve months exist up front. Months without activity chart as 0, and index lookups
        // never fall outside the list.
        for (int i = 0; i < 12; i++) {
            this.monthlyTotals.add(new MonthTotals());
        }

        for (UserDay day : userHistory.getAllUserDays()) {

            // A day without a date cannot be placed in a month, so it is skipped.
            if (day.getDate() == null) {
                continue;
            }

            // Only days in the requested year count. For example, a day dated March of that year
            // adds to index 2 (month value 3 minus 1) and to the year totals.
            if (day.getDate().getYear() == year) {
                // Populate monthly totals
                MonthTotals.setWorkoutCount(
                        this.monthlyTotals.get(day.getDate().getMonthValue() - 1),
                        MonthTotals.getWorkoutCount(
                                this.monthlyTotals.get(day.getDate().getMonthValue() - 1)) + day.getCount());

                MonthTotals.setDistance(
                        this.monthlyTotals.get(day.getDate().getMonthValue() - 1),
                        MonthTotals.getDistance(
                                this.monthlyTotals.get(day.getDate().getMonthValue() - 1)) + day.getDistance());

                MonthTotals.setDuration(
                        this.monthlyTotals.get(day.getDate().getMonthValue() - 1),
                        MonthTotals.getDuration(
                                this.monthlyTotals.get(day.getDate().getMonthValue() - 1)) + day.getDuration());

                MonthTotals.setCalories(
                        this.monthlyTotals.get(day.getDate().getMonthValue() - 1),
                        MonthTotals.getCalories(
                                this.monthlyTotals.get(day.getDate().getMonthValue() - 1))
                                + day.getCalories());

                // Populate year totals
                MonthTotals.setWorkoutCount(
                        this.totals,
                        MonthTotals.getWorkoutCount(this.totals) + day.getCount());

                MonthTotals.setDistance(
                        this.totals,
                        MonthTotals.getDistance(this.totals) + day.getDistance());

                MonthTotals.setDuration(
                        this.totals,
                        MonthTotals.getDuration(this.totals) + day.getDuration());

                MonthTotals.setCalories(
                        this.totals,
                        MonthTotals.getCalories(this.totals) + day.getCalories());
            }
        }
    }

    private void renderChart(Context context) {
        // A value outside 0 to 3 matches no branch and leaves the chart and the button as they
        // were.
        if (this.chartType == 0) {
            this.bindDistanceChart(context);
            this.chartTypeButton.setText(StringIds2.distance); // Change button
        } else if (this.chartType == 1) {
            this.bindCountChart(context);
            this.chartTypeButton.setText(StringIds2.workouts); // Change button
        } else if (this.chartType == 2) {
            this.bindPaceChart(context);
            this.chartTypeButton.setText(StringIds2.pace); // Change button
        } else if (this.chartType == 3) {
            this.bindCaloriesChart(context);
            this.chartTypeButton.setText(StringIds2.calories); // Change button
        }
    }

    // ===================== CHART TYPE DIALOG =====================
    private void showChartTypeDialog(Context context) {

        // The current chartType is preselected. Cancel has no listener, so it only closes the
        // dialog and leaves the chart unchanged.
        new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(this.chartTypeLabels(context),
                        this.chartType,
                        (dialog, which) ->
                                this.onChartTypeSelected(context, dialog, which))

                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    // ===================== CHART TYPES =====================
    private void bindDistanceChart(Context context) {
        // Builds one converted distance value per month. The axis labels carry the distance unit
        // as a suffix.
        List<Float> data = new ArrayList<>();

        for (int i = 0; i < this.monthlyTotals.size(); i++) {
            this.chart.setBarColor(
                    ContextCompat.getColor(
                            context,
                            ColorIds.distanceBar));

            // Converts one month's summed distance into the formatter's unit system. An empty
            // month converts from 0.
            data.add(
                    UnitConverter.metersToDistanceUnit(
                            context,
                            this.formatter.getUnitSystem(),
                            MonthTotals.getDistance(this.monthlyTotals.get(i)))
            );
        }

        this.chart.setYAxisFormat(
                new SuffixValueFormatter(this.formatter.getDistanceUnit())
        );
        this.chart.setEntries(data);
        this.chart.refreshChart();
        this.chartTypeButton.setText(context.getString(StringIds2.distance));
    }

    private void bindCountChart(Context context) {
        List<Float> data = new ArrayList<>();

        for (int i = 0; i < this.monthlyTotals.size(); i++) {
            this.chart.setBarColor(
                    ContextCompat.getColor(
                            context,
                            ColorIds.workoutsBar));

            // Workout counts are whole numbers. They are cast to float for the chart and labelled
            // by IntegerValueFormatter.
            data.add((float)MonthTotals.getWorkoutCount(this.monthlyTotals.get(i)));
        }

        this.chart.setYAxisFormat(new IntegerValueFormatter());
        this.chart.setEntries(data);
        this.chart.refreshChart();
        this.chartTypeButton.setText(context.getString(StringIds2.workouts));
    }

    private void bindPaceChart(Context context) {
        List<Float> data = new ArrayList<>();

        for (int i = 0; i < this.monthlyTotals.size(); i++) {
            this.chart.setBarColor(
                    ContextCompat.getColor(
                            context,
                            ColorIds.paceBar));

            // A month without distance charts as 0 instead of dividing by zero. For example, a
            // duration of 1500 over a distance of 5000 gives 0.3.
            data.add(
                    (MonthTotals.getDistance(this.monthlyTotals.get(i)) != 0) ?
                            ((float) MonthTotals.getDuration(this.monthlyTotals.get(i)) /
                                    MonthTotals.getDistance(this.monthlyTotals.get(i)))
                            : 0.0F
            );
        }

        // The axis labels come from a DelegatingValueFormatter built around the unit formatter.
        this.chart.setYAxisFormat(
                new DelegatingValueFormatter(this.formatter)
        );
        this.chart.setEntries(data);
        this.chart.refreshChart();
        this.chartTypeButton.setText(context.getString(StringIds2.pace));
    }

    private void bindCaloriesChart(Context context) {
        List<Float> data = new ArrayList<>();

        for (int i = 0; i < this.monthlyTotals.size(); i++) {
            this.chart.setBarColor(
                    ContextCompat.getColor(
                            context,
                            ColorIds.caloriesBar));

            data.add((float)MonthTotals.getCalories(this.monthlyTotals.get(i)));
        }

        // LargeValueFormatter shortens large sums with a magnitude suffix, for example thousands.
        LargeValueFormatter valueFormatter = new LargeValueFormatter();
        // Keeps the compact y-axis labels to five characters at most.
        valueFormatter.setMaxLength(5);
        this.chart.setYAxisFormat(valueFormatter);
        this.chart.setEntries(data);
        this.chart.refreshChart();
        this.chartTypeButton.setText(context.getString(StringIds2.calories));
    }

    /**
     * Selected chart: 0 distance, 1 workout count, 2 pace, 3 calories.
     */
    private int chartType = 0;

}
