/*
 * Draws a workout as zone bars under one line, both against a shared duration x-axis. The
 * constructor styles the axes and the chart once. showData builds the bar and line layers, either
 * of which may be missing, and merges them. It sets the x label step from the largest x and, when
 * both layers exist, fits the left axis to both. Tapping a point calls onValueSelected, which for
 * SPEED stores pace marker text on the entry.
 */
package org.brimeria.core.common.chart.workout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Objects;

import java.util.List;

import app.charts.ZoneBarDataSet;

import app.resources.AttrIds;
import app.resources.DimenResources;
import app.resources.IntegerResources;

import app.units.UnitFormatter;

import app.workout.chart.WorkoutMetric;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UiUtils;

import chart.format.DurationAxisFormatter;

import ui.chart.ChartMarkerView;

import org.brimeria.core.domain.model.workout.Workout;

public class WorkoutCombinedChart extends HiltCombinedChart implements OnChartValueSelectedListener {
    
    /**
     * Set from outside the class; it must be in place before a SPEED point is tapped.
     */
    UnitFormatter unitFormatter;
    
    /**
     * Both are set by showData; while metric is null, taps add no marker text.
     */
    private WorkoutMetric metric;
    private int highlightColor;
    
    public WorkoutCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart();
    }

    /**
     * Returns null for null or empty entries, which applyData treats as no line layer; the
     * highlight is a dashed vertical line only, 20 on and 10 off.
     */
    private LineData createLineData(List<Entry> entries, String label, int color) {
        if (entries == null || entries.isEmpty()) return null;
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setColor(color);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setHighlightLineWidth(1.0f);
        lineDataSet.setHighLightColor(UiUtils.getThemeColor(getContext(), android.R.attr.textColorSecondary));
        lineDataSet.enableDashedHighlightLine(20f, 10f, 0);
        return new LineData(lineDataSet);
    }

    /**
     * Null for null or empty entries; the single ZoneBarDataSet also receives the workout.
     */
    private BarData createBarData(Workout workout, List<BarEntry> entries) {
        if (entries == null || entries.isEmpty()) return null;
        ZoneBarDataSet dataSet = new ZoneBarDataSet(getContext(), entries, "Zones", workout);
        dataSet.setDrawValues(false);
        return new BarData(dataSet);
    }

    private void configureChart() {
        setDrawBorders(true);
        setBorderColor(UiUtils.getThemeColor(getContext(), AttrIds.chartLineColor));
        setNoDataText("");
        getLegend().setEnabled(false);
        setDescription(null);
        setHighlightPerDragEnabled(false);
        setHighlightPerTapEnabled(true);
        setDoubleTapToZoomEnabled(false);
        setDragEnabled(true);
        setScaleEnabled(false);
        setPinchZoom(false);
        
        float axisTextSize = getXAxis().getTextSize();
        // Relies on setupChart running configureXAxis first, so the text size read here is the one
        // set there; fixed viewport offsets replace the automatic ones and leave room for x labels
        // at the bottom only.
        float offset = axisTextSize + getResources().getDimension(DimenResources.combinedChartBottomOffset);
        setViewPortOffsets(0f, 0f, 0f, offset);
        
        ChartMarkerView markerView = new ChartMarkerView(getContext(), this);
        setMarker(markerView);
        setOnChartValueSelectedListener(this);
    }

    private void configureLeftAxis() {
        // Nothing of this axis is drawn; its minimum and maximum are set by updateAxisLimits when
        // both layers exist.
        getAxisLeft().setEnabled(true);
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setDrawGridLines(false);
        getAxisLeft().setDrawLabels(false);
    }

    private void hideRightAxis() {
        getAxisRight().setEnabled(false);
    }
    
    private void setupChart() {
        configureXAxis();
        configureLeftAxis();
        hideRightAxis();
        configureChart();
    }

    private void configureXAxis() {
        getXAxis().setEnabled(true);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setDrawAxisLine(true);
        getXAxis().setDrawGridLines(true);
        getXAxis().setDrawLabels(true);
        int c = UiUtils.getThemeColor(getContext(), AttrIds.chartLineColor);
        getXAxis().setAxisLineColor(c);
        getXAxis().setGridColor(c);
        getXAxis().setTextColor(UiUtils.getThemeColor(getContext(),
                android.R.attr.textColorPrimary));
        getXAxis().setTypeface(ResourcesCompat.getFont(getContext(),
                IntegerResources.chartFont));
        getXAxis().setValueFormatter(new DurationAxisFormatter());
        getXAxis().setTextSize(14);
    }
    
    /**
     * Bar highlighting is off so a tap can only highlight the line. Bar width is twice the x of
     * the first bar, so a first bar at 30 gives width 60; createBarData guarantees that entry
     * exists.
     */
    private void applyData(BarData barData, LineData lineData) {
        CombinedData combinedData = new CombinedData();
        if (barData != null) {
            barData.setHighlightEnabled(false);
            barData.setBarWidth(2 * barData.getDataSetByIndex(0).getEntryForIndex(0).getX());
            combinedData.setData(barData);
        }
        if (lineData != null) {
            combinedData.setData(lineData);
        }
        setData(combinedData);
        updateXAxisGranularity(combinedData);
        updateAxisLimits(barData, lineData);
        invalidate();
    }

    /**
     * Runs only when both layers exist, and the first bar's stacked values must hold at least four
     * numbers. The first number is the axis minimum. The top is the larger of first plus second
     * plus third plus 1.5 times the fourth, or 1.1 times the line maximum. For example, [100, 20,
     * 20, 20] gives 170, and a line maximum of 160 gives 176, so the axis spans 100 to 176.
     */
    private void updateAxisLimits(BarData barData, LineData lineData) {
        if (barData == null || lineData == null) return;
        
        IBarDataSet barDataSet = barData.getDataSetByIndex(0);
        if (barDataSet == null) return;
        
        BarEntry barEntry = (BarEntry) barDataSet.getEntryForIndex(0);
        if (barEntry == null) return;
        
        float[] barData1 = barEntry.getYVals();
        if (barData1 == null) return;
        
        float minY = barData1[0];
        float maxY1 = minY + barData1[1] + barData1[2] + barData1[3] * 1.5f;
        float maxY2 = lineData.getYMax() * 1.1f;
        
        getAxisLeft().setAxisMinimum(minY);
        getAxisLeft().setAxisMaximum(Math.max(maxY2, maxY1));
    }
    
    /**
     * The x minimum is pinned to zero, and the first threshold met sets the step: a largest x of
     * 4000 passes 3600 and gets 1800, while anything under 600 gets 120.
     */
    private void updateXAxisGranularity(CombinedData combinedData) {
        getXAxis().setAxisMinimum(0f);
        if (combinedData.getXMax() >= 7200) {
            getXAxis().setGranularity(3600f);
        } else if (combinedData.getXMax() >= 5400) {
            getXAxis().setGranularity(2700f);
        } else if (combinedData.getXMax() >= 3600) {
            getXAxis().setGranularity(1800f);
        } else if (combinedData.getXMax() >= 2700) {
            getXAxis().setGranularity(1200f);
        } else if (combinedData.getXMax() >= 1800) {
            getXAxis().setGranularity(900f);
        } else if (combinedData.getXMax() >= 1200) {
            getXAxis().setGranularity(600f);
        } else if (combinedData.getXMax() >= 600) {
            getXAxis().setGranularity(300f);
        } else {
            getXAxis().setGranularity(120f);
        }
    }

    /**
     * workout and label must be non-null; a null or empty entry list just drops that layer. The
     * fields are stored before the data so later taps use this metric.
     */
    public void showData(WorkoutMetric metric,
                         Workout workout,
                         String label,
                         List<BarEntry> barEntries,
                         List<Entry> entries,
                         int lineColor,
                         int highlightColor) {
        Objects.requireNonNull(workout);
        Objects.requireNonNull(label);
        this.highlightColor = highlightColor;
        this.metric = metric;
        applyData(createBarData(workout, barEntries), createLineData(entries, label, lineColor));
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (metric == null) return;
        String time = TrainingUtils.formatDuration((int) e.getX());
        switch (metric) {
            case SPEED:
                String text = unitFormatter.formatPace((1 / e.getY()), true);
                e.setData(new ChartMarkerView.MarkerData(text + " - " + time, highlightColor));
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected() {
        
    }
}
