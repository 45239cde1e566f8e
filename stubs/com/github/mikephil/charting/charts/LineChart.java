// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// A line chart view: keeps its LineData and draws each set as a polyline (filled when asked).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawChartData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            drawLineDataSet(canvas, set);
        }
    }
}
