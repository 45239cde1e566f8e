/*
 * Draws one filled line of workout data against a duration x-axis, with a visible left axis
 * labelled in whole numbers. The constructor styles both axes and the chart once. showData builds
 * the line, sets it and picks the x label step from the largest x. Tapping a point calls
 * onValueSelected, which stores marker text on the entry for heart rate, cadence or altitude.
 */
package org.brimeria.core.common.chart.workout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Objects;

import java.util.List;

import app.chart.format.IntegerValueFormatter;

import app.resources.AttrIds;
import app.resources.DimenResources;
import app.resources.IntegerResources;
import app.resources.StringResources;
import app.resources.StyleResources;

import app.units.UnitFormatter;

import app.workout.chart.WorkoutMetric;

import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UnitConverter;
import app.ui.helpers.UiUtils;

import chart.format.DurationAxisFormatter;

import ui.chart.ChartMarkerView;

import org.brimeria.core.domain.model.workout.Workout;

public class WorkoutLineChart extends HiltLineChart
        implements OnChartValueSelectedListener {
    
    /**
     * Set from outside the class; the ALTITUDE marker needs it.
     */
    UnitFormatter unitFormatter;
    
    /**
     * Set by showData; while metric is null, taps add no marker text.
     */
    private WorkoutMetric metric;
    private int highlightColor;
    
    public WorkoutLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart();
    }
    
    /**
     * Null for null or empty entries; when filled, the area under the line takes the line colour
     * at full opacity.
     */
    private LineData createLineData(List<Entry> entries, String label,
                                    int color, boolean filled) {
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
        lineDataSet.setHighLightColor(
                UiUtils.getThemeColor(getContext(), android.R.attr.textColorSecondary));
        lineDataSet.enableDashedHighlightLine(20f, 10f, 0);
        if (filled) {
            lineDataSet.setFillColor(color);
            lineDataSet.setFillAlpha(255);
            lineDataSet.setDrawFilled(true);
        }
        return new LineData(lineDataSet);
    }
    
    /**
     * The marker and this listener are set here so a tap on the line reaches onValueSelected.
     */
    private void configureChart() {
        setDrawBorders(false);
        setNoDataText("");
        getLegend().setEnabled(false);
        setDescription(null);
        setHighlightPerDragEnabled(false);
        setHighlightPerTapEnabled(true);
        setDoubleTapToZoomEnabled(false);
        setDragEnabled(true);
        setScaleEnabled(false);
        setPinchZoom(false);
        // The dimension comes back in pixels but the extra offset is taken in dp, so it is divided
        // by density: 24 px at density 2 becomes 12.
        setExtraBottomOffset(getResources().getDimension(DimenResources.lineChartBottomOffset)
                / getResources().getDisplayMetrics().density);
        ChartMarkerView markerView = new ChartMarkerView(getContext(), this);
        setMarker(markerView);
        setOnChartValueSelectedListener(this);
    }
    
    private void configureLeftAxis() {
        getAxisLeft().setEnabled(true);
        // A step of 1 keeps the axis labels on whole numbers.
        getAxisLeft().setGranularity(1f);
        getAxisLeft().setDrawAxisLine(true);
        getAxisLeft().setDrawGridLines(true);
        getAxisLeft().setDrawLabels(true);
        int color = UiUtils.getThemeColor(getContext(), AttrIds.chartLineColor);
        getAxisLeft().setAxisLineColor(color);
        getAxisLeft().setGridColor(color);
        getAxisLeft().setTextColor(UiUtils.getThemeColor(getContext(),
                android.R.attr.textColorPrimary));
        getAxisLeft().setTypeface(ResourcesCompat.getFont(getContext(),
                IntegerResources.chartFont));
        getAxisLeft().setValueFormatter(new IntegerValueFormatter());
        getAxisLeft().setTextSize(14);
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
        getXAxis().setAxisMinimum(0f);
        getXAxis().setDrawAxisLine(true);
        getXAxis().setDrawGridLines(false);
        getXAxis().setDrawLabels(true);
        getXAxis().setAxisLineColor(
                UiUtils.getThemeColor(getContext(), AttrIds.chartLineColor));
        getXAxis().setTextColor(
                UiUtils.getThemeColor(getContext(), android.R.attr.textColorPrimary));
        getXAxis().setTypeface(ResourcesCompat.getFont(getContext(), IntegerResources.chartFont));
        getXAxis().setValueFormatter(new DurationAxisFormatter());
        getXAxis().setTextSize(14);
    }
    
    /**
     * Null data keeps the previous step. There are fewer thresholds than in the combined chart: a
     * largest x of 5000 is under 7200 but at least 3600, so the step is 1200.
     */
    private void updateXAxisGranularity(LineData lineData) {
        
        if (lineData == null) return;
        
        if (lineData.getXMax() >= 7200) {
            getXAxis().setGranularity(1800f);
        } else if (lineData.getXMax() >= 3600) {
            getXAxis().setGranularity(1200f);
        } else if (lineData.getXMax() >= 1800) {
            getXAxis().setGranularity(900f);
        } else if (lineData.getXMax() >= 1200) {
            getXAxis().setGranularity(600f);
        } else if (lineData.getXMax() >= 600) {
            getXAxis().setGranularity(300f);
        } else {
            getXAxis().setGranularity(120f);
        }
    }
    
    /**
     * workout and label must be non-null; a null or empty list yields null data, which goes to
     * setData as is. The fields are stored first so later taps format for this metric.
     */
    public void showData(WorkoutMetric metric,
                         Workout workout,
                         String label,
                         List<Entry> entries,
                         int lineColor,
                         int highlightColor) {
        Objects.requireNonNull(workout);
        Objects.requireNonNull(label);
        this.highlightColor = highlightColor;
        this.metric = metric;
        LineData lineData = createLineData(entries, label, lineColor, true);
        setData(lineData);
        updateXAxisGranularity(lineData);
        invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (metric == null) return;
        String time = TrainingUtils.formatDuration((int) e.getX());
        switch (metric) {
            case HEART_RATE:
                String text = String.valueOf((int) e.getY());
                String bpm = getContext().getString(StringResources.heartRateUnit);
                e.setData(new ChartMarkerView.MarkerData(text + " " + bpm + " - " + time, highlightColor));
                break;
            case CADENCE:
                // Rounded rather than truncated, so 89.6 becomes 90, and that count also picks the
                // plural form of the unit text.
                int cadence = Math.round(e.getY());
                String rpm = getContext()
                        .getResources()
                        .getQuantityString(StyleResources.cadence, cadence, cadence);
                e.setData(new ChartMarkerView.MarkerData(rpm + " - " + time, highlightColor));
                break;
            // y is truncated to whole metres before conversion, so 123.9 is converted as 123.
            case ALTITUDE:
                // The altitude in metres, in the unit it is labelled with, is truncated toward zero,
                // like the heart rate.
                String altitude = String.valueOf((int) UnitConverter.metersToElevationUnit(
                        getContext(), unitFormatter.getUnitSystem(), (int) e.getY()));
                String u = unitFormatter.getElevationUnit();
                e.setData(new ChartMarkerView.MarkerData(altitude + " " + u + " - " + time, highlightColor));
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected() {
        
    }

}
