/*
 * Formats chart values as whole numbers; the int cast drops any fraction toward zero.
 */
package app.chart.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class IntegerValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int)value);
    }
}
