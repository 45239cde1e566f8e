/*
 * Shows DeviceItem rows through ImageRowViewHolder. Each row is created with the shared click
 * listener and bound to the DeviceItem at its position, while ListAdapter diffs submitted lists
 * with the given callback.
 */
package app.devices.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.devices.model.DeviceItem;

public class ScanDeviceAdapter extends
        ListAdapter<DeviceItem, ImageRowViewHolder> {

    private final View.OnClickListener clickListener;

    protected ScanDeviceAdapter(DiffUtil.ItemCallback<DeviceItem> diffCallback,
                                View.OnClickListener clickListener) {
        super(diffCallback);
        this.clickListener = clickListener;
    }


    @Override
    public ImageRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ImageRowViewHolder.create(parent, clickListener);
    }

    @Override
    public void onBindViewHolder(ImageRowViewHolder holder, int position) {
        DeviceItem current = this.getItem(position);
        holder.bind(current);
    }

    public static class ScanDiffCallback extends DiffUtil.ItemCallback<DeviceItem> {
        /**
         * Because every old and new item count as the same row, a new one-item list updates the
         * existing row in place rather than removing it and inserting a new one; only
         * areContentsTheSame decides whether it is rebound.
         */
        @Override
        public boolean areItemsTheSame(DeviceItem oldItem, DeviceItem newItem) {
            // There is a single item and its always the same one.
            return true;
        }

        @Override
        public boolean areContentsTheSame(DeviceItem oldItem, DeviceItem newItem) {
            return oldItem.equals(newItem);
        }
    }
}
