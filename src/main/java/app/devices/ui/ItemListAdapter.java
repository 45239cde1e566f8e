/*
 * Shows a list of HrmDevice entries as text rows in a RecyclerView, using ListAdapter so each new
 * list is diffed by ItemDiffCallback. That callback treats entries with the same address as the
 * same item and compares contents with equals. Each holder gets a row click handler when it is
 * created. On a click, the holder's current adapter position is looked up, and the device at that
 * position goes to the OnDeviceClickListener.
 */
package app.devices.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ble.HrmDevice;
import app.devices.model.OnDeviceClickListener;

public class ItemListAdapter extends ListAdapter<HrmDevice, TextRowViewHolder>
{
    private final OnDeviceClickListener clickListener;

    protected ItemListAdapter(DiffUtil.ItemCallback<HrmDevice> diffCallback,
                              OnDeviceClickListener onClickListener)
    {
        super(diffCallback);
        this.clickListener = onClickListener;
    }

    /**
     * Resolves the position at click time because a recycled or moved holder can sit at a
     * different position than when it was bound.
     */
    private void onItemClicked(TextRowViewHolder holder, View view)
    {
        final int position = holder.getBindingAdapterPosition();
        // NO_POSITION occurs when the item was removed or a layout is pending; the click is then
        // dropped instead of calling getItem with -1.
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }
        final HrmDevice item = getItem(position);
        clickListener.onDeviceClick(item);
    }

    @Override
    public void onBindViewHolder(TextRowViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    public void bindItem(TextRowViewHolder itemHolder, int position)
    {
        final HrmDevice uiModel = getItem(position);
        itemHolder.bind(uiModel);
    }

    @Override
    public TextRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final TextRowViewHolder itemHolder = TextRowViewHolder.create(parent);
        // Set once per holder instead of in bind, so rebinding never stacks listeners; the lambda
        // captures the holder, not a position.
        itemHolder.itemView.setOnClickListener(view -> onItemClicked(itemHolder, view));
        return itemHolder;
    }

    /**
     * Matches items by address, then by full equals on content, so a device whose name changes at
     * the same address is redrawn in place.
     */
    public static class ItemDiffCallback extends DiffUtil.ItemCallback<HrmDevice>
    {
        @Override
        public boolean areItemsTheSame(HrmDevice oldItem,
                                       HrmDevice newItem)
        {
            return haveSameId(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(HrmDevice oldItem,
                                          HrmDevice newItem)
        {
            return haveEqualContent(oldItem, newItem);
        }

        public boolean haveEqualContent(HrmDevice oldUiModel,
                                        HrmDevice newUiModel)
        {
            return oldUiModel.equals(newUiModel);
        }

        public boolean haveSameId(HrmDevice oldUiModel, HrmDevice newUiModel)
        {
            // Objects.equals makes two null addresses count as the same item.
            return Objects.equals(oldUiModel.getAddress(), newUiModel.getAddress());
        }
    }
}
