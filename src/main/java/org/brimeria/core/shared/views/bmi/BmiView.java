/*
 * Shows the user's body mass index as a number with a coloured category, plus a stacked bar chart
 * of weight over the current month, the current year or all years. bindData is the entry point: it
 * passes the weights through WeightInterpolator and builds a BmiCalculator from height and latest
 * weight. refreshChart then rebuilds the shared entries list, the data set and both axes. Each bar
 * splits one weight into underweight, normal, overweight and obese segments, coloured to match.
 * The period picker changes dataSizeIndex and reruns refreshChart. analytics and settings arrive
 * through the injecting base class and BmiViewInjector.
 */
package org.brimeria.core.shared.views.bmi;


import java.util.Date;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.bmi.BmiCalculator;
import app.bmi.BodyMassIndexDialog;
import app.bmi.WeightInterpolator;
import app.chart.ChartMarkerView;
import app.chart.format.IntegerValueFormatter;
import app.chart.format.MonthNameFormatter;
import app.resources.ColorIds;
import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;
import app.units.UnitFormatter;

import analytics.AnalyticsTracker;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.user.UserWeight;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class BmiView extends BaseInjectableLayout {

    /**
     * Package-visible and not final so that BmiViewInjector can assign it; used to log info dialog
     * and period choices.
     */
    AnalyticsTracker analytics;
    /**
     * Read only when configureChart builds the marker, so it must be set before the constructor
     * body runs bindViews.
     */
    UnitFormatter settings;

    private final Context context;
    /**
     * One list owned by the view: fillEntries clears and refills it, and updateDataSet wraps it in
     * a new BarDataSet.
     */
    private final List<BarEntry> entries = new ArrayList<>();

    /**
     * Weights as returned by WeightInterpolator, read by fillEntries and configureLeftAxis; null
     * until bindData receives data.
     */
    private List<UserWeight> weights;
    private BmiCalculator bmiStats;

    /**
     * Index into getDataSizeLabels: 0 is the current month, 1 the current year, 2 all years;
     * starts at 0.
     */
    private int dataSizeIndex;

    private ImageView infoButton;
    private TextView bmiValueText;
    private TextView categoryText;
    private TextView placeholderText;
    private BarChart chart;
    private ImageView chartIcon;
    private Button dataSizeButton;

    /**
     * The super constructor runs inject() before this body, so fields filled by injection are
     * already there when bindViews builds the chart marker.
     */
    public BmiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    private void configureChart() {
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDescription(null);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setFitBars(true);
        chart.setHighlightFullBarEnabled(true);
        // settings is passed once here; a later value set through BmiViewInjector does not reach
        // this marker.
        chart.setMarker(new ChartMarkerView(context, LayoutIds.bmiMarkerView, settings));
    }

    private void bindViews() {
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.bmiView, this, true);
        infoButton = view.findViewById(ViewResources.bmiInfoButton);
        bmiValueText = view.findViewById(ViewResources.bmiValueText);
        categoryText = view.findViewById(ViewResources.bmiCategoryText);
        placeholderText = view.findViewById(ViewResources.bmiPlaceholderText);
        chart = view.findViewById(ViewResources.bmiChart);
        chartIcon = view.findViewById(ViewResources.bmiChartIcon);
        dataSizeButton = view.findViewById(ViewResources.bmiDataSizeButton);

        dataSizeButton.setText(getDataSizeLabels()[dataSizeIndex]);
        dataSizeButton.setOnClickListener(v -> onDataSizeButtonClick(v));
        // Gives the chart an empty data set before any bindData call.
        updateDataSet();
        configureChart();
        styleXAxis();
    }

    private void showInfoDialog(FragmentActivity fragmentActivity, View view) {
        final BodyMassIndexDialog infoDialog = BodyMassIndexDialog.newInstance();
        infoDialog.show(fragmentActivity.getSupportFragmentManager().beginTransaction(), infoDialog.getTag());
        analytics.trackItemSelection("BmiViewItem", "InfoDialog");
    }

    private void onDataSizeButtonClick(View view) {
        showDataSizePicker();
    }

    /**
     * Picking the period already shown only dismisses the dialog; a different one updates the
     * button label, logs the choice and rebuilds the chart.
     */
    private void onDataSizeSelected(DialogInterface dialogInt, int which) {
        if (which != dataSizeIndex) {
            dataSizeIndex = which;
            dataSizeButton.setText(getDataSizeLabels()[dataSizeIndex]);
            analytics.trackItemSelection("BmiViewItem", "DataType=" + getDataSizeLabels()[dataSizeIndex]);
            refreshChart();
        }
        dialogInt.dismiss();
    }

    /**
     * Order matters: entries are refilled before updateDataSet wraps them, and configureXAxisRange
     * reads them for the all-years range. weights and bmiStats must already be set by bindData.
     */
    private void refreshChart() {
        fillEntries();
        updateDataSet();
        configureXAxisRange();
        configureLeftAxis();
        // Clears any highlighted bar, which would otherwise refer to the replaced entries.
        chart.highlightValues(null);
        chart.animateY(600);
    }

    /**
     * Bars sit on whole x values, so each range pads half a unit on both sides; in a 30-day month
     * the axis runs from 0.5 to 30.5.
     */
    private void configureXAxisRange() {
        if (dataSizeIndex == 0) {
            chart.getXAxis().setAxisMinimum(0.5f);
            chart.getXAxis().setAxisMaximum(LocalDate.now().lengthOfMonth() + 0.5f);
            chart.getXAxis().setValueFormatter(new IntegerValueFormatter());
            chart.getXAxis().setLabelCount(6);
        } else if (dataSizeIndex == 1) {
            chart.getXAxis().setAxisMinimum(0.5f);
            chart.getXAxis().setAxisMaximum(12.5f);
            chart.getXAxis().setValueFormatter(new MonthNameFormatter());
            chart.getXAxis().setLabelCount(12);
        } else if (dataSizeIndex == 2) {
            // The first and last entries, holding years in the order of weights, give the ends;
            // with entries for years Y, Y+1 and Y+2 the axis runs from Y-0.5 to Y+2.5 with three
            // labels.
            chart.getXAxis().setAxisMinimum(entries.get(0).getX() - 0.5f);
            chart.getXAxis().setAxisMaximum(entries.get(entries.size() - 1).getX() + 0.5f);
            chart.getXAxis().setValueFormatter(new IntegerValueFormatter());
            chart.getXAxis().setLabelCount(entries.size());
        }
    }

    /**
     * Sets the lowest weight shown on the hidden left axis from the latest weight in the converted
     * list.
     */
    private void configureLeftAxis() {

        final float currentWeight = weights.get(weights.size() - 1).getWeight();
        final float severeUnderweightMass = bmiStats.getSevereUnderweightWeight();

        // The severe underweight weight is the floor only when it lies below the current weight;
        // otherwise the floor is 80 percent of it, so a current 50 against a severe mark of 52
        // gives 40.
        if (severeUnderweightMass < currentWeight) {
            chart.getAxisLeft().setAxisMinimum(bmiStats.getSevereUnderweightWeight());
        } else {
            chart.getAxisLeft().setAxisMinimum(currentWeight * 0.8f);
        }
    }

    private void styleXAxis() {
        final XAxis xAxis = chart.getXAxis();

        final TypedValue textColor = new TypedValue();
        // With resolveRefs true, the resolved resource id of the theme's secondary text colour
        // lands in textColor, and getColor then loads it.
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, textColor, true);
        xAxis.setTextColor(ContextCompat.getColor(context, textColor.resourceId));
        xAxis.setTypeface(ResourcesCompat.getFont(context, IntegerResources.valueFirst));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 keeps labels on whole days, months or years.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
    }

    private void showDataSizePicker() {
        new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(getDataSizeLabels(), dataSizeIndex, (dialog, which) -> onDataSizeSelected(dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void setContentVisible(boolean show) {
        placeholderText.setVisibility(show ? GONE : VISIBLE);
        bmiValueText.setVisibility(show ? VISIBLE : GONE);
        categoryText.setVisibility(show ? VISIBLE : GONE);
        chart.setVisibility(show ? VISIBLE : GONE);
        dataSizeButton.setVisibility(show ? VISIBLE : GONE);
        chartIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * y is split by computeBarValues against the thresholds of bmiStats, so bmiStats must exist;
     * the date is attached as the entry's data object.
     */
    private void addEntry(float x, float y, LocalDate d) {
        BarEntry entry = new BarEntry(x, computeBarValues(y, bmiStats.getMinHealthyWeight(), bmiStats.getMaxHealthyWeight(), bmiStats.getObesityWeight()));
        entry.setData(d);
        entries.add(entry);
    }

    private void updateDataSet() {
        // The four colours apply to the stack segments in the order computeBarValues returns them:
        // underweight, normal, overweight, obese.
        final BarDataSet dataSet = new BarDataSet(entries, "");
        final int[] colors = {
                ContextCompat.getColor(context, ColorIds.bmiUnderweight),
                ContextCompat.getColor(context, ColorIds.bmiNormal),
                ContextCompat.getColor(context, ColorIds.bmiOverweight),
                ContextCompat.getColor(context, ColorIds.bmiObese)
        };
        dataSet.setColors(colors);
        dataSet.setHighLightAlpha(50);

        final BarData data = new BarData(dataSet);
        data.setDrawValues(false);
        chart.setData(data);
    }

    /**
     * x is the day of month, the month number or the year, depending on the period. In the year
     * and all-years periods, only a weight on the last day of a month or year, or on today, yields
     * a bar. A month without a weight on its last day therefore gets no bar, except the current
     * month through today's weight.
     */
    private void fillEntries() {
        entries.clear();
        final LocalDate today = LocalDate.now();

        for (int i = 0; i < weights.size(); i++) {

            final LocalDate weightDate = LocalDate.from(weights.get(i).getDate().toInstant().atZone(ZoneId.systemDefault()));

            if (dataSizeIndex == 0) {
                if (weightDate.getYear() == today.getYear() && weightDate.getMonth() == today.getMonth()) {
                    addEntry(weightDate.getDayOfMonth(), weights.get(i).getWeight(), weightDate);
                }

            } else if (dataSizeIndex == 1) {
                // Example: in this year, a weight on the last day of the third month becomes a bar
                // at x = 3.
                if (weightDate.getYear() == today.getYear() && (weightDate.getDayOfMonth() == weightDate.lengthOfMonth() || weightDate.toEpochDay() == today.toEpochDay())) {
                    addEntry(weightDate.getMonthValue(), weights.get(i).getWeight(), weightDate);
                }

            } else if (dataSizeIndex == 2) {
                if (weightDate.getDayOfYear() == weightDate.lengthOfYear() || weightDate.toEpochDay() == today.toEpochDay()) {
                    addEntry(weightDate.getYear(), weights.get(i).getWeight(), weightDate);
                }
            }
        }
    }

    private void updateBmiLabels() {
        // A BMI of exactly 0 clears the category. Otherwise the bands are below 18.5, below 25,
        // below 30 and the rest, so 24.9 is normal and 25 is overweight. The value text is set in
        // every case.
        if (bmiStats.getBmi() == 0) {
            categoryText.setText("");
        } else if (bmiStats.getBmi() < 18.5f) {
            categoryText.setText(StringResources.bmiUnderweight);
            categoryText.setTextColor(ContextCompat.getColor(context, ColorIds.bmiUnderweight));

        } else if (bmiStats.getBmi() < 25) {
            categoryText.setText(StringResources.bmiNormal);
            categoryText.setTextColor(ContextCompat.getColor(context, ColorIds.bmiNormal));

        } else if (bmiStats.getBmi() < 30) {
            categoryText.setText(StringResources.bmiOverweight);
            categoryText.setTextColor(ContextCompat.getColor(context, ColorIds.bmiOverweight));

        } else {
            categoryText.setText(StringResources.bmiObese);
            categoryText.setTextColor(ContextCompat.getColor(context, ColorIds.bmiObese));
        }
        bmiValueText.setText(context.getString(StringResources.bmiValue, bmiStats.getBmi()));
    }

    /**
     * The order must match dataSizeIndex and the which index that the picker returns.
     */
    private CharSequence[] getDataSizeLabels() {
        return new CharSequence[]{
                context.getString(StringResources.bmiPeriodMonth),
                context.getString(StringResources.bmiPeriodYear),
                context.getString(StringResources.bmiPeriodAll)
        };
    }

    /**
     * Only this sets the info button's click listener, so the button does nothing until it is
     * called with the hosting activity.
     */
    public void setupInfoButton(FragmentActivity fragmentActivity) {
        infoButton.setOnClickListener(v -> showInfoDialog(fragmentActivity, v));
    }

    /**
     * Splits weight into four stacked segments at three thresholds, and in every branch the
     * segments add up to weight. Example: min 55, max 75, obesity 90 and weight 80 give {55, 20,
     * 5, 0}; weight 50 gives {50, 0, 0, 0}.
     */
    public float[] computeBarValues(float weight, float minWeight, float maxWeight, float lastBarMaxWeight) {
        final float[] values;
        if (weight < minWeight) {
            values = new float[]{weight, 0, 0, 0};
        } else if (weight < maxWeight) {
            values = new float[]{minWeight, weight - minWeight, 0, 0};
        } else if (weight < lastBarMaxWeight) {
            values = new float[]{minWeight, maxWeight - minWeight, weight - maxWeight, 0};
        } else {
            values = new float[]{minWeight, maxWeight - minWeight, lastBarMaxWeight - maxWeight, weight - lastBarMaxWeight};
        }
        return values;
    }

    /**
     * A height of 0 or an empty list shows only the placeholder. Otherwise the BMI uses the last
     * raw weight while the chart uses the converted list. Labels are set first, and refreshChart
     * runs last because it needs both weights and bmiStats.
     */
    public void bindData(int heightCm, List<UserWeight> weightData) {
        if (heightCm == 0 || weightData.isEmpty()) {
            setContentVisible(false);
        } else {
            this.weights = WeightInterpolator.interpolateWeights(weightData);
            bmiStats = new BmiCalculator(heightCm, weightData.get(weightData.size() - 1).getWeight());
            setContentVisible(true);
            updateBmiLabels();
            refreshChart();
        }
    }

}
