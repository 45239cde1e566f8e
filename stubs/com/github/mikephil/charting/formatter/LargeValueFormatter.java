// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// Shortens large numbers with a thousands suffix (1200 -> "1.2k"), at most maxLength characters.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private int mMaxLength = 5;

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int group = 0;
        while (Math.abs(v) >= 1000 && group < SUFFIX.length - 1) {
            v /= 1000;
            group++;
        }
        String text = new DecimalFormat("0.#").format(v) + SUFFIX[group];
        if (text.length() > mMaxLength) {
            text = new DecimalFormat("0").format(v) + SUFFIX[group];
        }
        return text;
    }
}
