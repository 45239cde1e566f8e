/*
 * Draws a user's weight history as one smoothed line chart inside a RecyclerView row. The
 * constructor styles the chart and axes once, and builds an initial data set over a still-empty
 * entry list. updateWeights refills that list from UserWeight records and then rebuilds the data
 * set so the line, the Y bounds and the chart data match it. X values are epoch days, shown again
 * as month-and-year labels, and the UnitFormatter is handed to the chart's marker view.
 */
package app.profile.weightui;


import java.util.Date;
import app.res.AppColors;
import app.res.AppFonts;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.resources.AttrIds;
import app.chart.ChartMarkerView;
import app.units.UnitFormatter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.brimeria.core.domain.model.user.UserWeight;

public class WeightChartViewHolder extends RecyclerView.ViewHolder {

    private final LineChart chart;
    /**
     * Chart points, one per weight record in date order; written only by fillEntries and read by
     * configureDataSet.
     */
    private final List entries;
    private final UnitFormatter viewModel;

    public WeightChartViewHolder(View itemView, UnitFormatter viewModel) {
        super(itemView);
        this.entries = new ArrayList<>();
        this.viewModel = viewModel;
        this.chart = itemView.findViewById(ViewIds.weightChart);
        // configureDataSet runs first, so the data set and left-axis bounds exist before the axes
        // are styled.
        configureDataSet(itemView.getContext());
        configureChart(itemView.getContext());
        configureXAxis(itemView.getContext());
        configureYAxis(itemView.getContext());
    }

    private void configureChart(final Context context) {
        // With the right axis and legend off, the left axis is the only Y scale, and the single
        // unnamed series has no key.
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDescription(null);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        final ChartMarkerView markerView = new ChartMarkerView(context, LayoutIds.chartMarker, viewModel);
        chart.setMarker(markerView);
    }

    private void configureXAxis(final Context context) {
        final XAxis xAxis = chart.getXAxis();
        final TypedValue textColor = new TypedValue();
        // The theme attribute resolves to a color resource id, which ContextCompat turns into the
        // actual color.
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, textColor, true);
        xAxis.setTextColor(ContextCompat.getColor(context, textColor.resourceId));
        xAxis.setTypeface(ResourcesCompat.getFont(chart.getContext(), AppFonts.regular));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // X values are epoch days
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    // The float is truncated to a whole epoch day, e.g. 0.0 gives 1 January 1970,
                    // shown as Jan 1970 in an English locale.
                    final LocalDate dateTime = LocalDate.ofEpochDay((long) value);
                    final String pattern = "MMM yyyy";
                    final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern, Locale.getDefault());
                    return dateTime.format(formatter);
                } catch (DateTimeException | IllegalArgumentException e) {
                        // Values outside the range LocalDate accepts get an empty label instead of
                        // throwing while the chart draws.
                        return "";
                    }
                }
            });
    }

    private void configureYAxis(final Context context) {
        final YAxis yAxis = chart.getAxisLeft();
        final TypedValue textColor = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, textColor, true);
        yAxis.setTextColor(ContextCompat.getColor(context, textColor.resourceId));
        yAxis.setTypeface(ResourcesCompat.getFont(chart.getContext(), AppFonts.regular));
        // Forcing exactly three labels spaces them evenly from the axis minimum to the maximum.
        yAxis.setLabelCount(3, true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawAxisLine(false);
    }

    private void configureDataSet(final Context context) {
        final TypedValue lineColor = new TypedValue();
        context.getTheme().resolveAttribute(AppColors.chartLine, lineColor, true);
        final LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(context, lineColor.resourceId));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(.1f);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(3f);

        //--------------------------------- highlight

        final TypedValue highlightColor = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.chartHighlight, highlightColor, true);
        dataSet.setHighLightColor(ContextCompat.getColor(context, highlightColor.resourceId));
        // Highlight dashes and gaps both have length 20 from phase 0; only the vertical highlight
        // line is drawn.
        dataSet.enableDashedHighlightLine(20f, 20f, 0f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(2f);

        final LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);

        // The Y range is padded 5% on each side, e.g. weights 70 and 80 give bounds of 66.5 and
        // 84.
        chart.getAxisLeft().setAxisMinimum(lineData.getYMin() * .95f);
        chart.getAxisLeft().setAxisMaximum(lineData.getYMax() * 1.05f);

        chart.setData(lineData);
    }

    private void fillEntries(final List<UserWeight> weights) {
        final List<UserWeight> weightList = new ArrayList<>(weights);
        entries.clear();
        // A copy is sorted ascending by the WeightDateKey key, so the line's X values increase and
        // the caller's list keeps its order.
        Collections.sort(weightList, Comparator.comparing(new WeightDateKey()));
        for (int i = 0; i < weightList.size(); i++) {
            // Each Date becomes a calendar day in the device's default zone, so two records on one
            // local day share an X value.
            final LocalDate localDate = LocalDate.from(weightList.get(i).getDate().toInstant().atZone(ZoneId.systemDefault()));
            final Entry entry = new Entry(localDate.toEpochDay(), weightList.get(i).getWeight());
            entry.setData(localDate);
            entries.add(entry);
        }
    }

    public void updateWeights(final Context context, final List<UserWeight> weights) {
        // An empty list is ignored, and the chart keeps what it last showed.
        if (!weights.isEmpty()) {
            fillEntries(weights);
            // Rebuilding after the refill recomputes the Y bounds from the new entries; invalidate
            // then redraws.
            configureDataSet(context);
            chart.invalidate();
        }
    }
}
