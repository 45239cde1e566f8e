// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// Bar rectangles in value space, four floats each (left, top, right, bottom); a stacked entry
// gives one rectangle per stacked value.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex;
    protected boolean mInverted;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[Math.max(0, size)];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    /** Number of floats filled by the last feed. */
    public int size() {
        return index;
    }

    public void reset() {
        index = 0;
    }

    public void feed(IBarDataSet data) {
        int count = Math.min((int) Math.ceil(data.getEntryCount() * phaseX), data.getEntryCount());
        int needed = 0;
        for (int i = 0; i < count; i++) {
            float[] vals = data.getEntryForIndex(i).getYVals();
            needed += 4 * (vals == null ? 1 : vals.length);
        }
        // The array grows to fit the entries fed; MPAndroidChart's buffer keeps the size given to
        // its constructor.
        if (buffer.length < needed) {
            buffer = new float[needed];
        }
        index = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float[] vals = e.getYVals();
            if (vals == null) {
                // Top is always y and bottom 0 before inversion, even for a negative y;
                // MPAndroidChart instead takes the larger of y and 0 as top (the smaller when
                // inverted).
                add(e.getX() - half, e.getY(), e.getX() + half, 0f);
            } else {
                float pos = 0f;
                float neg = 0f;
                for (float v : vals) {
                    float start;
                    float end;
                    if (v >= 0f) {
                        start = pos;
                        end = pos + v;
                        pos = end;
                    } else {
                        start = neg;
                        end = neg + v;
                        neg = end;
                    }
                    add(e.getX() - half, end, e.getX() + half, start);
                }
            }
        }
    }

    private void add(float left, float top, float right, float bottom) {
        if (mInverted) {
            float t = top;
            top = bottom;
            bottom = t;
        }
        buffer[index++] = left;
        buffer[index++] = top * phaseY;
        buffer[index++] = right;
        buffer[index++] = bottom * phaseY;
    }
}
