/*
 * Shows HrmDevice rows in a RecyclerView list. Each row is inflated through
 * DeviceViewHolder.create and bound to the HrmDevice at its position, while ListAdapter diffs each
 * submitted list with the callback passed in.
 */
package app.devices.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.Objects;

import app.ble.HrmDevice;

public class BondedDeviceAdapter extends ListAdapter<HrmDevice, DeviceViewHolder> {

    /**
     * One listener is shared by every row, and DeviceViewHolder attaches it to each row's button.
     */
    private final View.OnClickListener clickListener;

    protected BondedDeviceAdapter(DiffUtil.ItemCallback<HrmDevice> diffCallback,
                                  View.OnClickListener clickListener) {
        super(diffCallback);
        this.clickListener = clickListener;
    }


    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DeviceViewHolder.create(parent, clickListener);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        HrmDevice current = this.getItem(position);
        holder.bind(current);
    }

    public static class BondedDiffCallback extends DiffUtil.ItemCallback<HrmDevice> {
        @Override
        public boolean areItemsTheSame(HrmDevice oldItem, HrmDevice newItem) {
            // Rows match by address, so a device whose other fields change keeps its row;
            // Objects.equals also treats two null addresses as the same row.
            return Objects.equals(oldItem.getAddress(), newItem.getAddress());
        }

        @Override
        public boolean areContentsTheSame(HrmDevice oldItem, HrmDevice newItem) {
            return oldItem.equals(newItem);
        }
    }
}
