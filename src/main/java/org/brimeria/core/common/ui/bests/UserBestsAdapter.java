/*
 * Feeds a list of UserBest items to a RecyclerView through ListAdapter, which diffs each submitted
 * list using the given callback. Each holder is built with the shared UnitFormatter and gets one
 * click listener when it is created. A click looks up the holder's current position and passes the
 * view and item to the card's listener. BestDiffCallback treats entries of the same type as the
 * same item and rebinds one only when its distance or duration changes.
 */
package org.brimeria.core.common.ui.bests;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.units.UnitFormatter;

import org.brimeria.core.domain.model.user.UserBest;

public class UserBestsAdapter extends ListAdapter<UserBest, UserBestViewHolder> {
    private final UserBestsCard.OnItemClickListener itemClickListener;
    private final UnitFormatter distanceFormatter;

    protected UserBestsAdapter(
            DiffUtil.ItemCallback<UserBest> diffCallback,
            UnitFormatter distanceFormatter,
            UserBestsCard.OnItemClickListener itemClickListener) {

        super(diffCallback);
        this.distanceFormatter = distanceFormatter;
        this.itemClickListener = itemClickListener;
    }

    private void notifyItemClick(UserBestViewHolder holder, View v) {
        // The holder reports NO_POSITION when it is not tied to a data position, for example while
        // it is being removed. getItem cannot be called with that value, so the click is dropped.
        int position = holder.getBindingAdapterPosition();
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            return;
        }
        itemClickListener.onItemClick(v, getItem(position));
    }

    @Override
    public UserBestViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {

        UserBestViewHolder holder = UserBestViewHolder.create(viewGroup, distanceFormatter);

        // The item position is read from the holder when the click happens
        holder.itemView.setOnClickListener(v -> notifyItemClick(holder, v));

        return holder;
    }

    @Override
    public void onBindViewHolder(
            UserBestViewHolder viewHolder, int position) {

        bindItem(viewHolder, position);
    }

    public void bindItem(UserBestViewHolder viewHolder, int position) {
        // getItem reads from the list most recently submitted through submitList.
        viewHolder.bind(getItem(position));
    }

    static class BestDiffCallback extends DiffUtil.ItemCallback<UserBest> {
        
        @Override
        public boolean areItemsTheSame(
                UserBest oldItem,
                UserBest newItem) {

            return hasSameType(oldItem, newItem);
        }

        public boolean hasSameType(
                UserBest a, UserBest b) {
            
            return a.getType() == b.getType();
        }

        @Override
        public boolean areContentsTheSame(
                UserBest oldItem,
                UserBest newItem) {

            return contentsMatch(oldItem, newItem);
        }

        public boolean contentsMatch(UserBest oldItem, UserBest newItem) {
            // Type is not compared here because DiffUtil only calls areContentsTheSame for pairs
            // that areItemsTheSame has already matched.
            return oldItem.getDistance() == newItem.getDistance()
                    && oldItem.getDuration() == newItem.getDuration();
        }
    }
}
