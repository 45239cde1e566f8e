// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// Holds the animation phases the renderers read; the stand-in does not animate, so both stay at 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
