/*
 * Shows a list of UserBest rows in a RecyclerView. Each row's HistoryViewHolder is built with the
 * shared UnitFormatter, and its click listener is attached once at creation. A click looks up the
 * item at the holder's current position and passes the view and item to ItemClickListener.
 * DiffCallback tells ListAdapter that rows with the same type are the same item, and that they
 * changed when distance, duration or date differ.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.brimeria.core.domain.model.user.UserBest;

import app.units.UnitFormatter;

public class HistoryAdapter extends ListAdapter {

    public interface ItemClickListener {
        void onClick(View view, UserBest item);
    }

    private final UnitFormatter formatter;

    private final ItemClickListener itemClickListener;

    protected HistoryAdapter(DiffUtil.ItemCallback diffCallback,
           UnitFormatter formatter, ItemClickListener itemClickListener) {
        super(diffCallback);
        this.formatter = formatter;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The position is read at click time, not captured at bind time, because submitList can move
     * rows. NO_POSITION, seen while a row is being removed, makes the click do nothing.
     */
    private void onItemClicked(HistoryViewHolder holder, View view) {
        var position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        var item = (UserBest) getItem(position);
        itemClickListener.onClick(view, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HistoryViewHolder) holder, position);
    }

    public void bindItem(HistoryViewHolder holder, int position) {
        var item = (UserBest) getItem(position);
        holder.bind(item);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var holder = HistoryViewHolder.create(parent, formatter);
        // Attached once per holder, not on every bind. The lambda reads the current position so it
        // stays correct after recycling.
        holder.itemView.setOnClickListener((view) -> onItemClicked(holder, view));
        return holder;
    }

    static class DiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameItem((UserBest) oldItem, (UserBest) newItem);
        }

        public boolean isSameItem(UserBest oldItem, UserBest newItem) {
            // Identity is the type alone. Two entries with the same type in one list are treated
            // as the same row by the diff.
            return oldItem.getType() == newItem.getType();
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return hasSameContent((UserBest) oldItem, (UserBest) newItem);
        }

        public boolean hasSameContent(UserBest oldItem, UserBest newItem) {
            // getDate() on the old item must be non-null, or equals throws a NullPointerException
            // during diffing.
            return oldItem.getDistance() == newItem.getDistance()
                    && oldItem.getDuration() == newItem.getDuration()
                    && oldItem.getDate().equals(newItem.getDate());
        }

    }

}
