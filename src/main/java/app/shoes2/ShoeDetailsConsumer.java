/*
 * Adapts a ShoeDetailFragment into a Consumer that hands each value, cast to ShoeDetails, to a
 * static fragment method; a value of any other type throws ClassCastException.
 */
package app.shoes2;

import java.util.function.Consumer;

public final class ShoeDetailsConsumer implements Consumer {
    public final ShoeDetailFragment fragment;

    public ShoeDetailsConsumer(ShoeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ShoeDetailFragment.onShoesSuccess(this.fragment, (ShoeDetailViewModel.ShoeDetails) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
