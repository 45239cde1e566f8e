/*
 * Shows a list of ItemId values as text rows in a RecyclerView, using ListAdapter's diffing with
 * ItemIdDiffCallback to decide which rows change. Every position reports the one viewType passed
 * in. Each row is an ItemIdViewHolder whose label receives the item's value on bind.
 */
package workout.share;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class ItemIdListAdapter extends ListAdapter {

    private final int viewType;

    public ItemIdListAdapter(@NonNull DiffUtil.ItemCallback diffCallback,
                             int viewType) {
        super(diffCallback);
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemIdViewHolder instances.
        bind((ItemIdViewHolder) holder, position);
    }

    public void bind(ItemIdViewHolder holder,
                     int position) {
        final ItemId item = (ItemId) getItem(position);
        holder.showText(item.getValue());
    }

    @NonNull
    @Override
    public ItemIdViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        // The viewType argument is ignored, so every row uses the same layout.
        return ItemIdViewHolder.create(parent);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public static class ItemIdDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem,
                                       @NonNull Object newItem) {
            // Identity and content both compare the string value. Two items with equal values
            // never rebind, and a changed value shows up as a removal plus an insertion, not as an
            // update.
            return sameItem((ItemId) oldItem, (ItemId) newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem,
                                          @NonNull Object newItem) {
            return sameContent((ItemId) oldItem, (ItemId) newItem);
        }

        public boolean sameItem(ItemId oldItem,
                                       ItemId newItem) {
            return oldItem.getValue().equals(newItem.getValue());
        }

        public boolean sameContent(@NonNull ItemId oldItem,
                                          @NonNull ItemId newItem) {
            return oldItem.getValue().equals(newItem.getValue());
        }
    }

}
