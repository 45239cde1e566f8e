/*
 * Performs members injection for the workout summary header: the constructor calls inject, which
 * lazily builds a view component manager and passes this view, cast to WorkoutSummaryHeaderView,
 * to the component's showHeader method. Because inject runs inside this constructor, a subclass's
 * field initializers run afterwards and would overwrite any injected field that has one; the
 * header view's presenter has none.
 */
package org.brimeria.basic.workout.summary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.workoutsummary.WorkoutSummaryHeaderConsumer;

abstract class HiltConstraintLayout extends ConstraintLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    HiltConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!injected) {
            // Set before the call so a second inject does nothing.
            injected = true;
            ((WorkoutSummaryHeaderConsumer) generatedComponent())
                    .showHeader((WorkoutSummaryHeaderView) UnsafeCasts.unsafeCast(this));
        }
    }
}
