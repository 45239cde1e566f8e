// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// A mutable float point (marker offsets, view centre).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
