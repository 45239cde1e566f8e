/*
 * Adapts the screen lookup in SpacingItemDecoration.getItemOffsets to a raw Consumer: accept casts
 * the match to RunnerScreen and passes it to applyItemOffset with the captured decoration, adapter
 * and rectangle.
 */
package org.brimeria.basic.runner;

import android.graphics.Rect;

import java.util.function.Consumer;

import app.runner.ui.RunnerScreen;

public final class DecorationConsumer implements Consumer {
    public final SpacingItemDecoration decoration;
    public final RunnerPagerAdapter adapter;
    public final Rect outRect;

    @Override
    public final void accept(Object obj) {
        SpacingItemDecoration.applyItemOffset(this.decoration, this.adapter, this.outRect, (RunnerScreen) obj);
    }

    /**
     * Only delegates to the interface default.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public DecorationConsumer(SpacingItemDecoration spacingItemDecoration, RunnerPagerAdapter runnerPagerAdapter, Rect rect) {
        this.decoration = spacingItemDecoration;
        this.adapter = runnerPagerAdapter;
        this.outRect = rect;
    }
}
