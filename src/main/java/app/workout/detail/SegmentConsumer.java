package app.workout.detail;

import androidx.core.util.d_2;

import java.util.function.Consumer;

/**
 * Passes each element to PercentRowHolder.alignRow. Elements must be d_2, or the cast fails.
 */
public final class SegmentConsumer implements Consumer {
    public final PercentRowHolder adapter;

    public SegmentConsumer(PercentRowHolder adapter) {
        this.adapter = adapter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        PercentRowHolder.alignRow(this.adapter, (d_2) obj);
    }
}
