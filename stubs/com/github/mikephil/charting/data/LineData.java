// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// The line data sets of a line (or combined) chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends BarLineScatterCandleBubbleData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
