/*
 * IntConsumer that setNavigationTint runs over every toolbar menu index. Each index goes, with the
 * stored color, to ShoesCreateFragment.applyMenuIconTint, which tints that item's icon if it has
 * one; andThen only delegates to the interface default.
 */
package app.shoes.create;

import java.util.function.IntConsumer;

public final class TintItemConsumer implements IntConsumer {
    public final ShoesCreateFragment fragment;
    public final int color;

    public TintItemConsumer(ShoesCreateFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public final void accept(int index) {
        ShoesCreateFragment.applyMenuIconTint(this.fragment, this.color, index);
    }

    public IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer.super.andThen(intConsumer);
    }
}
