// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// A chart view showing CombinedData: its bars (through a bar renderer) with its lines on top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * Unlike the library's CombinedChart, which can also draw scatter, candle and bubble data in a
 * settable draw order, this stub draws only the bar data and then the line data on top. It has no
 * way to turn bar shadows on.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements BarDataProvider {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        BarData bars = getBarData();
        if (bars != null && bars.getEntryCount() > 0) {
            float half = bars.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        }
    }

    @Override
    protected void drawChartData(Canvas canvas) {
        if (getBarData() != null) {
            mRenderer.drawData(canvas);
        }
        if (mData.getLineData() != null) {
            for (LineDataSet set : mData.getLineData().getDataSets()) {
                drawLineDataSet(canvas, set);
            }
        }
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return false;
    }
}
