/*
 * Gives the gauge view a Hilt component and injects it from the constructor. The component manager
 * is created on first use and cached in a plain field, and the injected flag stops a second call
 * to inject from injecting again.
 */
package org.brimeria.basic.runner.control.gauges;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import shared.GaugeViewComponent;

abstract class RunnerControlGaugeBaseView extends ConstraintLayout implements GeneratedComponentManager<Object> {

    private ViewComponentManager componentManager;
    private boolean injected = false;

    /**
     * Because inject runs inside this super constructor, injection is done before the subclass
     * constructor body assigns its fields or inflates its layout; a subclass field with an
     * initializer would be assigned after injection.
     */
    RunnerControlGaugeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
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
            injected = true;
            ((GaugeViewComponent) generatedComponent())
                    .injectRunnerControlGaugeView((RunnerControlGaugeView) UnsafeCasts.unsafeCast(this));
        }
    }
}
