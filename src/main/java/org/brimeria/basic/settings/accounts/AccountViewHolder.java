/*
 * Holds one account row. create inflates the row layout for the parent without attaching it, and
 * bind writes an account item's icon, title and connection state into that row's views, reusing
 * the stored binding on each rebind.
 */
package org.brimeria.basic.settings.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemRowBinding;
import res.StringIds;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    private final ItemRowBinding binding;

	public AccountViewHolder(ItemRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(SettingsAccountsAdapter.AccountItem item) {
        binding.iconEnd.setBackgroundResource(item.getIconRes());
        binding.subtitleView.setText(item.getTitle());
        // The item's title fills subtitleView, while titleView shows the connected or
        // not-connected text.
        String string = item.isConnected() ? itemView.getContext().getString(StringIds.account_connected) : itemView.getContext().getString(StringIds.account_not_connected);
        binding.titleView.setText(string);
        binding.iconStart.setVisibility(item.isConnected() ? View.VISIBLE : View.GONE);
    }

    public static AccountViewHolder create(ViewGroup parent) {
        // Passing false leaves attaching the row to RecyclerView.
        return new AccountViewHolder(ItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
