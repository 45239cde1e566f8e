package viewport;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Animated zoom jobs for a chart's viewport: each job moves from the current zoom to the given
 * scale with xValue in the middle, over the given duration. cancelAll() stops the running ones.
 */
public final class ViewportJobs {

    private static final List<ValueAnimator> RUNNING = new ArrayList<>();

    private ViewportJobs() {
    }

    public static void cancelAll() {
        for (ValueAnimator animator : new ArrayList<>(RUNNING)) {
            animator.cancel();
        }
        RUNNING.clear();
    }

    /**
     * originX is the x value at the content's left edge now; xAxisRange the x axis range shown at
     * scale 1.
     */
    public static Runnable createZoomJob(ViewPortHandler viewPortHandler, View chart, Transformer transformer,
                                         YAxis axis, float xAxisRange, float scaleX, float scaleY,
                                         float currentScaleX, float currentScaleY, float xValue, float yValue,
                                         float originX, float originY, long duration) {
        return () -> {
            float width = viewPortHandler.contentWidth();
            float range = xAxisRange == 0f ? 1f : xAxisRange;
            float startTransX = viewPortHandler.getTransX();
            float xMin = width == 0f ? originX : originX + startTransX / (width * currentScaleX) * range;
            float endTransX = width / 2f - (xValue - xMin) / range * width * scaleX;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                Matrix matrix = new Matrix();
                matrix.setScale(currentScaleX + (scaleX - currentScaleX) * f, currentScaleY + (scaleY - currentScaleY) * f);
                matrix.postTranslate(startTransX + (endTransX - startTransX) * f, 0f);
                viewPortHandler.refresh(matrix, chart, true);
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    RUNNING.remove(animator);
                }
            });
            RUNNING.add(animator);
            animator.start();
        };
    }
}
