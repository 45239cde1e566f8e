/*
 * Bottom sheet behavior that forwards slide offsets and state changes to optional listeners, with
 * that forwarding tied to a lifecycle. It must be added as a lifecycle observer: onCreate
 * registers the forwarding callback and onDestroy drops both listeners. Views look it up through
 * findBehavior and then set listeners. Listeners can change at any time, because the callback
 * reads the fields at each event.
 */
package org.brimeria.basic.runner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class RunnerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> implements DefaultLifecycleObserver {

    private StateChangedListener stateChangedListener;
    private SlideListener slideListener;

    /**
     * The (Context, AttributeSet) constructor is what CoordinatorLayout needs to create the
     * behavior from a layout_behavior attribute.
     */
    public RunnerBottomSheetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Fails with IllegalArgumentException, instead of returning null, when the view's parent is
     * not a CoordinatorLayout or its behavior is of another type.
     */
    public static RunnerBottomSheetBehavior findBehavior(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams))
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof RunnerBottomSheetBehavior)) {
            throw new
                    IllegalArgumentException("The view is not associated with RunnerBottomSheetBehavior");
        }
        return (RunnerBottomSheetBehavior) behavior;
    }

    private void registerCallbacks() {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {
                // The null checks turn events that arrive before any listener is set, or after
                // onDestroy, into no-ops.
                if (slideListener != null) {
                    slideListener.onSlide(view, v);
                }
            }

            @Override
            public void onStateChanged(View view, int i) {
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChanged(view, i);
                }
            }
        });
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stateChangedListener = null;
        slideListener = null;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each onCreate adds another callback, so observing twice makes every event reach the
        // listeners twice.
        registerCallbacks();
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setStateChangedListener(StateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    public interface SlideListener {
        void onSlide(View view, float v);
    }

    public interface StateChangedListener {
        void onStateChanged(View view, int i);
    }
}
