package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.UiUtils;

/**
 * Uses item position to filter out areas where offsets should be excluded.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Defines the orientation of the item layout, either {@link RecyclerView#HORIZONTAL} or {@link RecyclerView#VERTICAL}.
     */
    private final int orientation;
    /**
     * Left offset in pixels.
     */
    private final int left;
    /**
     * Top offset in pixels.
     */
    private final int top;
    /**
     * Right offset in pixels.
     */
    private final int right;
    /**
     * Bottom offset in pixels.
     */
    private final int bottom;

    /**
     * Takes values already in pixels; create converts from dp before calling this.
     */
    private SpacingItemDecoration(int orientation, int left, int top, int right, int bottom) {
        this.orientation = orientation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Each offset goes through UiUtils.dpToPx first. Orientation is not checked here, so a bad
     * value fails only when getItemOffsets runs.
     */
    public static SpacingItemDecoration create(Context context, int orientation, int left, int top, int right, int bottom) {
        return new SpacingItemDecoration(
                orientation,
                UiUtils.dpToPx(context, left),
                UiUtils.dpToPx(context, top),
                UiUtils.dpToPx(context, right),
                UiUtils.dpToPx(context, bottom)
        );
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter, layout fails with IllegalStateException rather than getting empty
        // offsets.
        if (parent.getAdapter() == null) {
            // adapter needs to be instantiated before applying this decoration
            throw new IllegalStateException("Adapter needs to be set before applying this decoration");
        }

        // Vertical example with top 8 and bottom 8: the first item gets 8 above and every item
        // gets 8 below, so the gap between items stays 8, not 16.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.left = left;
            // only the first item gets top spacing
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = top;
            }
            outRect.right = right;
            outRect.bottom = bottom;
        } else if (orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("Unexpected orientation: " + orientation);
        } else {
            // only the first item gets left spacing
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = left;
            }
            outRect.top = top;
            // Right is set on every item, so it alone spaces horizontal neighbours.
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
