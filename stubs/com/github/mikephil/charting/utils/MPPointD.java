// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// A double point in value space (values under a touch point). Instances are not pooled here.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    public static void recycleInstance(MPPointD instance) {
        // nothing is pooled
    }
}
