// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// A data set of bars, as read by the bar renderer.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    int getBarBorderColor();

    float getBarBorderWidth();

    int getBarShadowColor();

    int getHighLightAlpha();

    boolean isStacked();

    /** Number of values per stacked bar (1 when no entry is stacked). */
    int getStackSize();
}
