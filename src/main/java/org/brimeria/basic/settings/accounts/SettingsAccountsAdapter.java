/*
 * List adapter for the accounts screen. Rows are created through AccountViewHolder.create and
 * bound from the item at their position. A click is resolved back to the current item and passed
 * to the listener given at construction. AccountItem is the immutable row model, and
 * AccountItemDiffCallback lets ListAdapter work out row changes when a new list is submitted.
 */
package org.brimeria.basic.settings.accounts;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class SettingsAccountsAdapter extends ListAdapter {
    private final ItemClickListener itemClickListener;

	protected SettingsAccountsAdapter(DiffUtil.ItemCallback accountItemDiffCallback, ItemClickListener itemListener) {
        super(accountItemDiffCallback);
		this.itemClickListener = itemListener;
    }

    public void bindItem(AccountViewHolder accountViewHolder, int pos) {
        accountViewHolder.bind((AccountItem) getItem(pos));
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AccountViewHolder create = AccountViewHolder.create(viewGroup);
        // Each created holder gets one listener. The position is looked up at click time rather
        // than captured here, because the holder is later rebound to other positions.
        create.itemView.setOnClickListener(view -> {
            onHolderClick(create, view);
        });
        return create;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AccountViewHolder) viewHolder, i);
    }

    public static class AccountItem {
        private final boolean connected;
        private final int iconRes;
        private final String title;

		public AccountItem(int iconRes, String title, boolean connected) {
            this.iconRes = iconRes;
            this.title = title;
            this.connected = connected;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public String getTitle() {
            return this.title;
        }

        public boolean isConnected() {
            return this.connected;
        }
    }

    public static class AccountItemDiffCallback extends DiffUtil.ItemCallback {
        public boolean isSameTitle(AccountItem oldItem, AccountItem newItem) {
            // The title is the row identity: two items with equal titles count as the same row
            // even if their icon or connection state differ.
            return oldItem.getTitle().equals(newItem.getTitle());
        }

        public boolean isSameContent(AccountItem oldItem, AccountItem newItem) {
            // The title is not compared here because areItemsTheSame already matched it; a change
            // in the connection flag alone makes the row rebind.
            return oldItem.getIconRes() == newItem.getIconRes() && oldItem.isConnected() == newItem.isConnected();
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameContent((AccountItem) oldItem, (AccountItem) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameTitle((AccountItem) oldItem, (AccountItem) newItem);
        }
    }

    public interface ItemClickListener {
        void onItemClick(AccountItem accountItem);
    }

    private void onHolderClick(AccountViewHolder holder, View l) {
		int position = holder.getBindingAdapterPosition();
		// NO_POSITION means the holder is no longer tied to an adapter position, for example after
		// its item was removed, so the click is ignored instead of reading a stale index.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		itemClickListener.onItemClick((AccountItem) getItem(position));
    }
}
