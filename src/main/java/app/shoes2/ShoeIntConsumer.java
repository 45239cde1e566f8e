/*
 * Captures a fragment and an enabled flag, and passes each int it receives, together with both of
 * them, to ShoeDetailFragment.applyMenuItemEnabled; andThen keeps the default chaining.
 */
package app.shoes2;

import java.util.function.IntConsumer;

public final class ShoeIntConsumer implements IntConsumer {
    public final ShoeDetailFragment fragment;
    public final boolean enabled;

    public ShoeIntConsumer(ShoeDetailFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final void accept(int i) {
        ShoeDetailFragment.applyMenuItemEnabled(this.fragment, this.enabled, i);
    }

    @Override
    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer.super.andThen(intConsumer);
    }
}
