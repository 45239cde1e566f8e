/*
 * Material divider decoration that limits which list rows get a divider, deciding for each
 * position from the adapter's view types.
 */
package training.ui2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDividerItemDecoration;

public class GroupDividerDecoration extends MaterialDividerItemDecoration {
    public GroupDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    // A divider is drawn only when the next item has view type 0 or 2.
    @Override
    protected boolean shouldDrawDivider(int itemPosition, RecyclerView.Adapter adapter) {
        if (adapter == null) return false;
        // A missing adapter, position 0 and positions at or past the item count never get a
        // divider.
        if (itemPosition == 0 || itemPosition >= adapter.getItemCount()) return false;
        return (
            adapter.getItemViewType(itemPosition + 1) == 0 ||
            adapter.getItemViewType(itemPosition + 1) == 2
        );
    }
}
