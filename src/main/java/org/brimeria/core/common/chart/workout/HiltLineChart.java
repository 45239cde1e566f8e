/*
 * Base for WorkoutLineChart that performs a single setup step during construction. The constructor
 * calls inject(), which gets the component from a ViewComponentManager built on first use, casts
 * it to LineChartConfigurer and hands it this chart as a WorkoutLineChart.
 */
package org.brimeria.core.common.chart.workout;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.workout.chart.LineChartConfigurer;

abstract class HiltLineChart extends LineChart implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injected;

    HiltLineChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs before any subclass constructor body, so configure is finished by the time
        // WorkoutLineChart's own constructor code executes.
        inject();
    }

    public final ViewComponentManager getComponentManager() {
        // Created lazily and then kept for all later calls.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        // The flag makes repeated calls do nothing, so configure runs at most once per chart.
        if (!injected) {
            injected = true;
            LineChartConfigurer configurer = (LineChartConfigurer) generatedComponent();
            configurer.configure((WorkoutLineChart) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
