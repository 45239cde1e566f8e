// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// The scatter data sets of a scatter chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class ScatterData extends BarLineScatterCandleBubbleData<ScatterDataSet> {

    public ScatterData(ScatterDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
