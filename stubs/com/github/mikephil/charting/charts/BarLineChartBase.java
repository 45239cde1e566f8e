// Stands in for MPAndroidChart (com.github.mikephil.charting, not served here).
// Base of bar, line, scatter and combined charts: left/right y axes, value-to-pixel transformers,
// zoom/pan through the view port, tap-to-select with marker, drag, and a small drawing of the axes,
// labels and data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mBorderPaint;
    protected Paint mAxisPaint;
    protected Paint mLabelPaint;
    protected Paint mDataPaint;
    protected boolean mDrawBorders;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mCustomViewPortEnabled;
    private float[] mCustomOffsets;
    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastTouchX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            invalidate();
            return;
        }
        calcMinMax();
        calculateOffsets();
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    /** Sets the axis ranges from the data (fixed minimums/maximums stay). */
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void calculateOffsets() {
        float pad = Utils.convertDpToPixel(5f);
        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        } else {
            float left = pad + (labelsShown(mAxisLeft) ? labelSpace(mAxisLeft) : 0f);
            float right = pad + (labelsShown(mAxisRight) ? labelSpace(mAxisRight) : 0f);
            boolean xLabels = labelsShown(mXAxis);
            float bottom = pad + mExtraBottomOffset
                    + (xLabels && mXAxis.getPosition() != XAxis.XAxisPosition.TOP ? mXAxis.getTextSize() * 1.5f : 0f);
            float top = pad + (xLabels && mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM ? mXAxis.getTextSize() * 1.5f : 0f);
            mViewPortHandler.restrainViewPort(left, top, right, bottom);
        }
        prepareValuePxMatrix();
    }

    private static boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Width of a y axis' widest label plus its gap on each side. */
    private float labelSpace(YAxis axis) {
        setLabelPaint(axis, Paint.Align.LEFT);
        float widest = 0f;
        for (float v : labelValues(axis)) {
            widest = Math.max(widest, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest + Utils.convertDpToPixel(4f) * 2f;
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** Fixed offsets (pixels) of the content from the view edges, instead of computed ones. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mCustomOffsets = new float[]{left, top, right, bottom};
        calculateOffsets();
    }

    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        prepareValuePxMatrix();
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }

    public float getLowestVisibleX() {
        MPPointD p = getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                YAxis.AxisDependency.LEFT);
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    public float getHighestVisibleX() {
        MPPointD p = getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                YAxis.AxisDependency.LEFT);
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    /**
     * Zooms to the given scale (1 = whole axis) and centres xValue. The stand-in applies it at once
     * rather than animating over duration.
     */
    public void zoomAndCenterAnimated(float scaleX, float scaleY, float xValue, float yValue,
                                      YAxis.AxisDependency axis, long duration) {
        prepareValuePxMatrix();
        float width = mViewPortHandler.contentWidth();
        float range = mXAxis.mAxisRange == 0f ? 1f : mXAxis.mAxisRange;
        // yValue and axis are not used and y is never translated, so only x is centred;
        // MPAndroidChart centres yValue on the given axis as well.
        float transX = width / 2f - (xValue - mXAxis.mAxisMinimum) / range * width * scaleX;
        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY);
        m.postTranslate(transX, 0f);
        mViewPortHandler.refresh(m, this, true);
    }

    /** The entry closest to a touch point (pixels), within the highlight distance, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        prepareValuePxMatrix();
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            // In each data set the entry closest in x (then in y) is the candidate.
            Transformer t = getTransformer(set.getAxisDependency());
            Entry closest = null;
            float closestDx = Float.MAX_VALUE;
            float closestDist = Float.MAX_VALUE;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(t.xToPixel(e.getX()) - x);
                float dist = (float) Math.hypot(dx, t.yToPixel(e.getY()) - y);
                if (dx < closestDx || (dx == closestDx && dist < closestDist)) {
                    closest = e;
                    closestDx = dx;
                    closestDist = dist;
                }
            }
            if (closest != null && closestDist <= mMaxHighlightDistance && closestDist < bestDist) {
                bestDist = closestDist;
                best = new Highlight(closest.getX(), closest.getY(), t.xToPixel(closest.getX()),
                        t.yToPixel(closest.getY()), i);
            }
        }
        return best;
    }

    /**
     * Only taps and horizontal drags are handled here, so the scale, pinch-zoom, double-tap,
     * highlight-per-drag and drag-deceleration settings have no effect; MPAndroidChart's touch
     * listener also zooms by pinch and double tap, highlights while dragging, keeps scrolling
     * after a fling and drags along y too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mLastTouchX = event.getX();
                mDragging = false;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mDragEnabled && (mDragging || Math.abs(event.getX() - mTouchStartX) > slop)) {
                    mDragging = true;
                    float dX = event.getX() - mLastTouchX;
                    mLastTouchX = event.getX();
                    Matrix m = new Matrix();
                    m.setScale(mViewPortHandler.getScaleX(), mViewPortHandler.getScaleY());
                    m.postTranslate(mViewPortHandler.getTransX() + dX, mViewPortHandler.getTransY());
                    mViewPortHandler.refresh(m, this, true);
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, 0f);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mGestureListener != null) {
                        mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                    }
                } else {
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (mHighLightPerTapEnabled) {
                        // Each tap selects the nearest entry again; MPAndroidChart instead clears
                        // the selection when the tapped entry is the one already highlighted.
                        highlightValue(getHighlightByTouchPoint(mTouchStartX, mTouchStartY), true);
                    }
                    if (mGestureListener != null) {
                        mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
                    }
                    performClick();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * No legend, description, value texts or limit lines are drawn here, while MPAndroidChart
     * draws all of these.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        calcMinMax();
        calculateOffsets();
        drawAxes(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawChartData(canvas);
        drawHighlights(canvas);
        canvas.restoreToCount(save);
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        drawMarkers(canvas);
    }

    /** Draws the data sets (each chart type its own way). */
    protected abstract void drawChartData(Canvas canvas);

    private void drawAxes(Canvas c) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled()) {
            boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float axisY = atTop ? top : bottom;
            float[] values = labelValues(mXAxis);
            for (float v : values) {
                float px = mLeftAxisTransformer.xToPixel(v);
                if (px < left - 1 || px > right + 1) {
                    continue;
                }
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mAxisPaint.setColor(mXAxis.getGridColor());
                    c.drawLine(px, top, px, bottom, mAxisPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    setLabelPaint(mXAxis, Paint.Align.CENTER);
                    c.drawText(mXAxis.getFormattedLabel(v), px,
                            atTop ? top - mXAxis.getTextSize() * 0.3f : bottom + mXAxis.getTextSize() * 1.2f, mLabelPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mAxisPaint.setColor(mXAxis.getAxisLineColor());
                c.drawLine(left, axisY, right, axisY, mAxisPaint);
            }
        }
        drawYAxis(c, mAxisLeft, mLeftAxisTransformer, left, Paint.Align.RIGHT);
        drawYAxis(c, mAxisRight, mRightAxisTransformer, right, Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas c, YAxis axis, Transformer t, float axisX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        float gap = Utils.convertDpToPixel(4f);
        for (float v : labelValues(axis)) {
            float py = t.yToPixel(v);
            if (axis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(axis.getGridColor());
                c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                setLabelPaint(axis, align);
                c.drawText(axis.getFormattedLabel(v), align == Paint.Align.RIGHT ? axisX - gap : axisX + gap,
                        py + axis.getTextSize() / 3f, mLabelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            c.drawLine(axisX, mViewPortHandler.contentTop(), axisX, mViewPortHandler.contentBottom(), mAxisPaint);
        }
    }

    private void setLabelPaint(AxisBase axis, Paint.Align align) {
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setTypeface(axis.getTypeface());
        mLabelPaint.setTextAlign(align);
    }

    /**
     * Evenly spread label values over the axis range, on granularity steps unless forced; the axis keeps the
     * decimals its step needs for the default labels.
     */
    private static float[] labelValues(AxisBase axis) {
        int count = Math.max(1, Math.min(axis.getLabelCount(), 25));
        float min = axis.mAxisMinimum;
        float max = axis.mAxisMaximum;
        if (count == 1) {
            return new float[]{min};
        }
        // MPAndroidChart rounds the step to a nice value from its first significant digit and uses
        // granularity only as a lower bound; here the step is the even spread of count labels or,
        // with granularity on, that spread rounded up to a multiple of the granularity, so 0 to 10
        // with 6 labels and granularity 3 gives step 2 rounded to 3 and labels 0, 3, 6, 9.
        float step = (max - min) / (count - 1);
        if (!axis.isForceLabelsEnabled() && axis.isGranularityEnabled() && axis.getGranularity() > 0f) {
            float g = axis.getGranularity();
            step = Math.max(g, (float) Math.ceil(step / g) * g);
            axis.mDecimals = decimals(step);
            int n = (int) Math.floor((max - min) / step) + 1;
            float first = (float) Math.ceil(min / g) * g;
            float[] values = new float[Math.max(1, Math.min(n, 100))];
            for (int i = 0; i < values.length; i++) {
                values[i] = first + i * step;
            }
            return values;
        }
        axis.mDecimals = decimals(step);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + i * step;
        }
        return values;
    }

    /** Decimals that show a label step: none from 1 up, else as many as its first significant digit needs. */
    private static int decimals(float step) {
        return step > 0f && step < 1f ? (int) Math.ceil(-Math.log10(step)) : 0;
    }

    /** Draws one line data set as a polyline, with the fill under it when enabled. */
    protected void drawLineDataSet(Canvas c, LineDataSet set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        Transformer t = getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = t.xToPixel(e.getX());
            float py = t.yToPixel(e.getY() * phaseY);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill reaches down to the content bottom; MPAndroidChart fills to the line given
            // by the set's fill formatter.
            float base = mViewPortHandler.contentBottom();
            fill.lineTo(t.xToPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX()), base);
            fill.lineTo(t.xToPixel(set.getEntryForIndex(0).getX()), base);
            fill.close();
            mDataPaint.setStyle(Paint.Style.FILL);
            mDataPaint.setColor(set.getFillColor());
            mDataPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mDataPaint);
        }
        mDataPaint.setStyle(Paint.Style.STROKE);
        mDataPaint.setColor(set.getColor());
        mDataPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        c.drawPath(path, mDataPaint);
        if (set.isDrawCirclesEnabled()) {
            mDataPaint.setStyle(Paint.Style.FILL);
            // The radius is fixed at 4 dp and the dots take the line colour; MPAndroidChart uses
            // the set's circle radius and circle colours.
            float r = Utils.convertDpToPixel(4f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                c.drawCircle(t.xToPixel(e.getX()), t.yToPixel(e.getY() * phaseY), r, mDataPaint);
            }
        }
    }

    /** Draws one scatter data set as dots (circle) or squares of the set's shape size. */
    protected void drawScatterDataSet(Canvas c, ScatterDataSet set) {
        Transformer t = getTransformer(set.getAxisDependency());
        float half = set.getScatterShapeSize() / 2f;
        mDataPaint.setStyle(Paint.Style.FILL);
        mDataPaint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = t.xToPixel(e.getX());
            float py = t.yToPixel(e.getY() * mAnimator.getPhaseY());
            if (set.getScatterShape() == ScatterChart.ScatterShape.CIRCLE) {
                c.drawCircle(px, py, half, mDataPaint);
            } else {
                c.drawRect(px - half, py - half, px + half, py + half, mDataPaint);
            }
        }
    }

    private void drawHighlights(Canvas c) {
        if (!valuesToHighlight() || mData == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            // Bar sets are skipped, so a selected bar shows no highlight; MPAndroidChart's bar
            // renderer draws it in the set's highlight colour.
            if (!(set instanceof LineScatterCandleRadarDataSet) || e == null) {
                continue;
            }
            LineScatterCandleRadarDataSet<?> ls = (LineScatterCandleRadarDataSet<?>) set;
            Transformer t = getTransformer(set.getAxisDependency());
            float px = t.xToPixel(e.getX());
            float py = t.yToPixel(e.getY());
            mAxisPaint.setColor(ls.getHighLightColor());
            mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(ls.getHighlightLineWidth()));
            mAxisPaint.setPathEffect(ls.getDashPathEffectHighlight());
            if (ls.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mAxisPaint);
            }
            if (ls.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mAxisPaint);
            }
            mAxisPaint.setPathEffect(null);
            mAxisPaint.setStrokeWidth(0f);
        }
    }

    private void drawMarkers(Canvas c) {
        if (mMarker == null || !valuesToHighlight() || mData == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            float px = t.xToPixel(e.getX());
            float py = t.yToPixel(e.getY() * mAnimator.getPhaseY());
            h.setDraw(px, py);
            mMarker.refreshContent(e, h);
            // Markers are drawn even when the point lies outside the content area; MPAndroidChart
            // skips those.
            mMarker.draw(c, px, py);
        }
    }
}
