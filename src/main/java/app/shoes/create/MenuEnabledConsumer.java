/*
 * IntConsumer that, for each menu index it receives, calls ShoesCreateFragment.setMenuItemEnabled
 * with its stored fragment and loading flag. setLoading feeds it every toolbar menu index through
 * IntStream.range, and andThen only delegates to the interface default.
 */
package app.shoes.create;

import java.util.function.IntConsumer;

public final class MenuEnabledConsumer implements IntConsumer {
    public final ShoesCreateFragment fragment;
    /**
     * Passed through as is; setMenuEnabled inverts it, so true disables the item.
     */
    public final boolean loading;

    public MenuEnabledConsumer(ShoesCreateFragment fragment, boolean loading) {
        this.fragment = fragment;
        this.loading = loading;
    }

    @Override
    public final void accept(int index) {
        ShoesCreateFragment.setMenuItemEnabled(this.fragment, this.loading, index);
    }

    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer.super.andThen(intConsumer);
    }
}
