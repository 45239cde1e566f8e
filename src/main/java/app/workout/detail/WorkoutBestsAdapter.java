/*
 * Untyped ListAdapter that shows AxisItem rows. onCreateViewHolder builds a PercentRowHolder with
 * the shared UnitFormatter, and onBindViewHolder casts the holder and the item before handing the
 * AxisItem to the holder's bind. The callback passed to the constructor decides how list updates
 * are matched.
 */
package app.workout.detail;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.units.UnitFormatter;

/**
 * Adapter to show the percentages axis (x-axis) of the workout bests bars
 * <p>
 * Each {@link AxisItem} has the axis values to draw
 */
public class WorkoutBestsAdapter extends ListAdapter {

    private final UnitFormatter units;

    protected WorkoutBestsAdapter(DiffUtil.ItemCallback diffCallback, UnitFormatter units) {
        super(diffCallback);
        this.units = units;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PercentRowHolder instances.
        bindItem((PercentRowHolder) holder, position);
    }

    public void bindItem(PercentRowHolder holder, int position) {
        // Assumes every submitted item is an AxisItem; any other type fails the cast at bind time.
        AxisItem item = (AxisItem) getItem(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public PercentRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return PercentRowHolder.create(parent, units);
    }

    /**
     * Diff callback that compares {@link AxisItem} instance
     */
    static class DiffCallback extends DiffUtil.ItemCallback<AxisItem> {

        @Override
        public boolean areContentsTheSame(@NonNull AxisItem oldItem, @NonNull AxisItem newItem) {
            // Contents match when both the percent list and the total distance are equal.
            return oldItem.getPercents().equals(newItem.getPercents())
                    && oldItem.getTotalDistance() == newItem.getTotalDistance();
        }

        @Override
        public boolean areItemsTheSame(@NonNull AxisItem oldItem, @NonNull AxisItem newItem) {
            // Identity uses the same test as contents, so an item whose percents or distance
            // change is treated as removed and re-added rather than updated.
            return oldItem.getPercents().equals(newItem.getPercents())
                    && oldItem.getTotalDistance() == newItem.getTotalDistance();
        }
    }
}
