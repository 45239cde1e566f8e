/*
 * Gives each pager page left and right offsets from its RunnerScreen. getItemOffsets maps the view
 * to an adapter item id, finds the screen whose ordinal equals that id, and sets the offsets
 * through DecorationConsumer. The owning fragment changes edgeOffset and marks the items changed
 * to redraw them.
 */
package org.brimeria.basic.runner;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.runner.ui.RunnerScreen;

/**
 * Sets the horizontal offsets of the runner pages.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    // Offset of the selected page; the other pages get twice the spacing minus this value
    private int edgeOffset;

    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only a RunnerPagerAdapter is supported; if no adapter is set, an IllegalStateException
        // is thrown.
        RunnerPagerAdapter adapter = (RunnerPagerAdapter) parent.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("Adapter was null");
        }

        int id = parent.getChildAdapterPosition(view);
        int itemId = (int) adapter.getItemId(id);

        // When no screen ordinal matches the item id, outRect stays as RecyclerView passed it.
        adapter.getItems().stream()
                .filter(mode -> matchesOrdinal(itemId, mode))
                .findFirst()
                .ifPresent(new DecorationConsumer(this, adapter, outRect));
    }

    public static boolean matchesOrdinal(int id, RunnerScreen mode) {
        return hasOrdinal(id, mode);
    }

    public static void applyItemOffset(SpacingItemDecoration decoration, RunnerPagerAdapter adapter, Rect border, RunnerScreen mode) {
        decoration.setItemOffset(adapter, border, mode);
    }

    private static boolean hasOrdinal(int itemId, RunnerScreen mode) {
        return mode.ordinal() == itemId;
    }

    /**
     * With spacing 16 and edgeOffset 4, the selected page gets 4 on each side and every other page
     * 28. Top and bottom are never set.
     */
    private void setItemOffset(RunnerPagerAdapter adapter, Rect border, RunnerScreen mode) {
        if (mode == adapter.getSelectedType()) {
            border.left = edgeOffset;
            border.right = edgeOffset;
        } else {
            border.left = spacing * 2 - edgeOffset;
            border.right = spacing * 2 - edgeOffset;
        }
    }

    public void setEdgeOffset(int edgeOffset) {
        this.edgeOffset = edgeOffset;
    }
}
