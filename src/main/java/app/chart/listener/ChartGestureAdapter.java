/*
 * Abstract MPAndroidChart gesture listener whose callbacks shown here have empty bodies, so a
 * subclass overrides only the events it handles; because the class is abstract, any interface
 * callback not given a body here must still be written by the subclass.
 */
package app.chart.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class ChartGestureAdapter implements OnChartGestureListener {

    @Override
    public void onChartGestureStart(MotionEvent me,
                                    ChartTouchListener.ChartGesture lastPerformedGesture)
    {}

    @Override
    public void onChartLongPressed(MotionEvent me) {}

    @Override
    public void onChartDoubleTapped(MotionEvent me) {}

    @Override
    public void onChartSingleTapped(MotionEvent me) {}

    @Override
    public void onChartFling(MotionEvent me1,
                             MotionEvent me2,
                             float velocityX,
                             float velocityY)
    {}

    @Override
    public void onChartScale(MotionEvent me,
                             float scaleX,
                             float scaleY)
    {}

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {}
}
