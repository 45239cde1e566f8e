/*
 * RecyclerView adapter that shows a chart as row 0 and one row per weight entry after it, so row r
 * shows list index r-1. It keeps the UserWeights object it is given, so the fragment changes that
 * list and then calls the notify methods itself; toAdapterPosition and getWeightForPosition
 * convert between the two numberings. Clicks on entry rows go back to the listener as list
 * indices.
 */
package org.brimeria.basic.profile.weight;

import app.profile.weightui.WeightChartViewHolder;
import app.res.LayoutIds;
import app.units.UnitFormatter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;

public class WeightAdapter extends RecyclerView.Adapter {
    private final UnitFormatter unitFormatter;
    private final WeightItemListener listener;
    /**
     * Swapped by setWeights; while it is null there are no rows at all, not even the chart.
     */
    private UserWeights weights;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            WeightChartViewHolder chart = (WeightChartViewHolder) holder;
            // The chart gets the whole list at once.
            chart.updateWeights(holder.itemView.getContext(), weights.getWeights());
        } else if (viewType == 1) {
            WeightViewHolder weightViewHolder = ((WeightViewHolder) holder);
            // The last row has no older neighbour, so it gets no delta. For example, 3 entries
            // give 4 rows: row 3 is bound with null, and row 1 with indices 0 and 1.
            if (position >= getItemCount() - 1) {
                weightViewHolder.bind(holder.itemView.getContext(), getWeightForPosition(position), null);
            } else {
                weightViewHolder.bind(holder.itemView.getContext(), getWeightForPosition(position), getWeightForPosition(position + 1));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View chartView = LayoutInflater.from(parent.getContext()).
                    inflate(LayoutIds.item_weight_chart, parent, false);
            return new WeightChartViewHolder(chartView, unitFormatter);
        } else {
            View weightView = LayoutInflater.from(parent.getContext()).
                    inflate(LayoutIds.item_weight, parent, false);
            WeightViewHolder viewHolder = new WeightViewHolder(weightView, unitFormatter);
            viewHolder.setPrimaryClickListener(v -> handleDateClick(viewHolder, v));
            viewHolder.setSecondaryClickListener(v -> handleWeightClick(viewHolder, v));
            viewHolder.setPrimaryLongClickListener(v -> handleLongClick(viewHolder, v));
            return viewHolder;
        }
    }

    public WeightAdapter(UnitFormatter unitFormatter,
                         UserWeights weights, WeightItemListener listener) {
        this.unitFormatter = unitFormatter;
        this.weights = weights;
        this.listener = listener;
    }

    private void handleDateClick(WeightViewHolder viewHolder, View v) {
        // The position is NO_POSITION while a layout change is pending, and the click is ignored.
        if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            // Subtracts 1 for the chart row to get the list index.
            listener.onDateClick(viewHolder.getBindingAdapterPosition() - 1);
        }
    }

    private void handleWeightClick(WeightViewHolder viewHolder, View v) {
        if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onWeightClick(viewHolder.getBindingAdapterPosition() - 1);
        }
    }

    private boolean handleLongClick(WeightViewHolder viewHolder, View v) {
        if (viewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
            // Returning false leaves the long click unconsumed.
            return false;
        }
        listener.onItemLongClick(v, viewHolder.getBindingAdapterPosition() - 1);
        return true;
    }

    public UserWeight getWeightForPosition(int pos) {
        return weights.getWeights().get(pos - 1);
    }

    @Override
    public int getItemCount() {
        // Adds 1 for the chart row, so 2 entries give 3 rows.
        return weights != null ? weights.getWeights().size() + 1 : 0;
    }


    public int toAdapterPosition(int weightPosition) {
        return weightPosition + 1;
    }

    public void setWeights(UserWeights weights) {
        this.weights = weights;
    }

    public interface WeightItemListener {

        void onDateClick(int position);

        void onWeightClick(int position);

        void onItemLongClick(View v, int position);
    }
}
