package app.workout.detail;

import androidx.core.util.Pair;

import java.util.function.Consumer;

/**
 * Passes each element to PercentRowHolder.alignRow. Elements must be Pair, or the cast fails.
 */
public final class SegmentConsumer implements Consumer {
    public final PercentRowHolder adapter;

    public SegmentConsumer(PercentRowHolder adapter) {
        this.adapter = adapter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        PercentRowHolder.alignRow(this.adapter, (Pair) obj);
    }
}
