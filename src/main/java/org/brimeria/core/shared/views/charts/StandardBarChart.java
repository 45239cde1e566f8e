/*
 * Shows a list of float values as a bar chart with rounded bars, no legend, no description, no
 * right axis and no touch handling. The constructor inflates the layout and builds the data set,
 * chart settings and both axes once. After that, callers fill values with setEntries and must then
 * call refreshChart so the data set, data and chart recompute and redraw. The entries list is
 * created once and handed to the data set, so setEntries refills that same list instead of
 * building new chart data.
 */
package org.brimeria.core.shared.views.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import chart.RoundedBarRenderer;
import app.chart.format.MonthShortFormatter;
import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class StandardBarChart extends ConstraintLayout {

   private BarData barData;
   private BarDataSet barDataSet;
   private final List<BarEntry> entries;

   private BarChart barChart;
   private YAxis yAxis;
   private XAxis xAxis;
   private final Context context;

   public StandardBarChart(Context context, AttributeSet attrs) {
      super(context, attrs);

      this.context = context;
      entries = new ArrayList<>();
      initViews();
   }

   public void refreshChart() {
      barDataSet.notifyDataSetChanged();
      barData.notifyDataChanged();
      barChart.notifyDataSetChanged();
      // Replays a 600 ms vertical growth animation on each refresh, after the three notify calls
      // have recomputed the value ranges.
      barChart.animateY(600);
   }

   /**
    * Each value's list index becomes its x position, so setEntries([3f, 5f]) gives bars at x 0 and
    * 1 with heights 3 and 5. The previous entries are dropped first, and nothing is redrawn until
    * refreshChart runs.
    */
   public void setEntries(List<Float> data) {
      entries.clear();
      BarEntry barEntry;
      for (int i = 0; i < data.size(); i++) {
         barEntry = new BarEntry(i, data.get(i));
         entries.add(barEntry);
      }
   }

   public void setBarColor(int color) {
      barDataSet.setColor(color);
   }

   public void setYAxisFormat(ValueFormatter formatter) {
      yAxis.setValueFormatter(formatter);
   }

   private void initData() {
      barDataSet = new BarDataSet(entries, "");
      barData = new BarData(barDataSet);
      barData.setBarWidth(0.33f);
      barData.setDrawValues(false);
   }

   private void initViews() {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(LayoutIds.chartLayout, this, true);
      barChart = view.findViewById(ViewResources.barChart);

      // initData must run before setupChart, which hands barData to the chart, and setupChart must
      // run before the axis setups because it assigns xAxis and yAxis.
      initData();
      setupChart();
      setupXAxis();
      setupYAxis();
   }

   private void setupChart() {

      RoundedBarRenderer renderer = new RoundedBarRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
      renderer.setCornerRadius(8);
      barChart.setRenderer(renderer);

      xAxis = barChart.getXAxis();
      yAxis = barChart.getAxisLeft();
      YAxis yAxisRight = barChart.getAxisRight();

      yAxisRight.setEnabled(false);
      barChart.getLegend().setEnabled(false);
      barChart.setTouchEnabled(false);
      barChart.setDescription(null);
      barChart.setFitBars(true);
      barChart.setData(barData);
   }

   private void setupXAxis() {

      TypedValue typedValueAccentColor = new TypedValue();
      context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValueAccentColor, true);

      xAxis.setTextColor(ContextCompat.getColor(context, typedValueAccentColor.resourceId));
      xAxis.setTypeface(ResourcesCompat.getFont(context, IntegerResources.chartFont));
      xAxis.setDrawAxisLine(false);
      xAxis.setValueFormatter(new MonthShortFormatter());
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.setLabelCount(12);
      xAxis.setDrawGridLines(false);
      xAxis.setGranularity(1f);
      // With x positions 0 to 11, a granularity of 1 and twelve labels give one label per whole
      // index. The 11.5 maximum leaves room past the bar centred at 11, whose half width is 0.165.
      xAxis.setAxisMaximum(11.5f);
   }

   private void setupYAxis() {

      TypedValue typedValueAccentColor = new TypedValue();
      context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValueAccentColor, true);

      yAxis.setTextColor(ContextCompat.getColor(context, typedValueAccentColor.resourceId));
      yAxis.setTypeface(ResourcesCompat.getFont(context, IntegerResources.chartFont));
      yAxis.setLabelCount(3);
      yAxis.setDrawAxisLine(false);
      // Keeps zero as the floor so bars start from the base of the chart.
      yAxis.setAxisMinimum(0f);
   }
}
