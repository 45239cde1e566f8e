/*
 * ListAdapter for shoe items. Its DiffUtil callback matches items by shoes id and then compares
 * their shown fields to decide on rebinds. Each view holder forwards clicks, together with the
 * item at its current position, to the ShoesCard listener.
 */
package org.brimeria.basic.shoes.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public class ShoesCardAdapter extends ListAdapter {

    private final ShoesCard.OnItemClickListener clickListener;

    protected ShoesCardAdapter(final DiffUtil.ItemCallback callback,
                               final ShoesCard.OnItemClickListener listener) {
        super(callback);
        clickListener = listener;
    }

    /**
     * Reads the position when the click happens rather than capturing it at bind, so a recycled or
     * moved holder reports its current item.
     */
    private void onItemClicked(final ShoesViewHolder holder, final View view) {
        final int position = holder.getBindingAdapterPosition();
        // NO_POSITION occurs while the item is being removed or the adapter is updating; the click
        // is ignored in that case.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        clickListener.onItemClick(view, (UserShoesSimple) getItem(position));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ShoesViewHolder) holder, position);
    }

    @Override
    public ShoesViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ShoesViewHolder holder = ShoesViewHolder.create(parent);
        // One listener per holder, set at creation and reused across every later bind.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        return holder;
    }

    public void bindItem(final ShoesViewHolder holder, final int position) {
        holder.bind((UserShoesSimple) getItem(position));
    }

    static class ShoesItemDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(final Object oldItem,
                                          final Object newItem) {
            return haveSameContent((UserShoesSimple) oldItem, (UserShoesSimple) newItem);
        }

        @Override
        public boolean areItemsTheSame(final Object oldItem,
                                       final Object newItem) {
            // Same id makes DiffUtil treat the two as one item and then compare contents;
            // different ids count as a removal plus an insertion.
            return haveSameId((UserShoesSimple) oldItem, (UserShoesSimple) newItem);
        }

        public boolean haveSameContent(final UserShoesSimple oldItem,
                                       final UserShoesSimple newItem) {
            // Name, retired and main flags and the photo are compared, so a new photo rebinds the card.
            return oldItem.getName().equals(newItem.getName()) &&
                    oldItem.isRetired() == newItem.isRetired() &&
                    oldItem.isMainShoes() == newItem.isMainShoes() &&
                    Objects.equals(oldItem.getPhoto(), newItem.getPhoto());
        }

        public boolean haveSameId(final UserShoesSimple oldItem,
                                  final UserShoesSimple newItem) {
            return oldItem.getShoesId().equals(newItem.getShoesId());
        }

    }

}
