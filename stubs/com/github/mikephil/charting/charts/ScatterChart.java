// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// A scatter chart view: keeps its ScatterData and draws each entry as a shape.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    public enum ScatterShape {
        SQUARE, CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterData getScatterData() {
        return mData;
    }

    @Override
    protected void drawChartData(Canvas canvas) {
        for (ScatterDataSet set : mData.getDataSets()) {
            drawScatterDataSet(canvas, set);
        }
    }
}
