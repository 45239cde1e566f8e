// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// Maps values to pixels (and back) from an axis range, the content rectangle and the zoom/pan.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mDeltaX = 1f;
    private float mYMin;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
        mYMin = yChartMin;
    }

    public float xToPixel(float x) {
        ViewPortHandler h = mViewPortHandler;
        return h.contentLeft() + h.getTransX() + (x - mXMin) / mDeltaX * h.contentWidth() * h.getScaleX();
    }

    public float yToPixel(float y) {
        ViewPortHandler h = mViewPortHandler;
        return h.contentBottom() + h.getTransY() - (y - mYMin) / mDeltaY * h.contentHeight() * h.getScaleY();
    }

    /** Converts x,y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    /** Converts a rectangle given in values (top is the larger y) to pixels in place. */
    public void rectValueToPixel(RectF r) {
        float left = xToPixel(r.left);
        float right = xToPixel(r.right);
        float top = yToPixel(r.top);
        float bottom = yToPixel(r.bottom);
        r.set(left, top, right, bottom);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        ViewPortHandler h = mViewPortHandler;
        float w = h.contentWidth() * h.getScaleX();
        float ht = h.contentHeight() * h.getScaleY();
        double xv = mXMin + (w == 0f ? 0f : (x - h.contentLeft() - h.getTransX()) / w * mDeltaX);
        double yv = mYMin + (ht == 0f ? 0f : (h.contentBottom() + h.getTransY() - y) / ht * mDeltaY);
        return MPPointD.getInstance(xv, yv);
    }
}
