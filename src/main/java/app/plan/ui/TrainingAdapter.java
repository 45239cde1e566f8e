/*
 * List adapter for a plan's trainings. ListAdapter diffs each submitted list against the previous
 * one using TrainingDiffCallback. Rows are bound through TrainingViewHolder together with the plan
 * given to setPlan. A tap on a row hands its training to the listener passed at construction.
 */
package app.plan.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;

public class TrainingAdapter extends ListAdapter<Training, TrainingViewHolder> {

    private final OnTrainingClickListener listener;
    private Plan plan;

    public interface OnTrainingClickListener {
        void onTrainingClick(Training training);
    }

    protected TrainingAdapter(@NonNull DiffUtil.ItemCallback<Training> diffCallback, OnTrainingClickListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull TrainingViewHolder holder, int position) {
        // setPlan must run before any row binds, because the holder reads the plan's weekly count.
        holder.bindTraining(plan, getItem(position));
    }

    @NonNull
    @Override
    public TrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TrainingViewHolder holder = TrainingViewHolder.create(parent);
        // Each holder gets one listener, and the position is read at click time, so a recycled
        // holder reports the item it shows now.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        return holder;
    }

    private void onItemClicked(TrainingViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION occurs while the holder is being removed or the list is updating, so such
        // taps are ignored.
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            return;
        }
        listener.onTrainingClick(getItem(position));
    }

    public void setPlan(@NonNull Plan plan) {
        this.plan = plan;
    }

    static class TrainingDiffCallback extends DiffUtil.ItemCallback<Training> {

        public boolean isSamePosition(Training item1, Training item2) {
            // A row's identity is its pos in the plan, so two trainings with the same pos count as
            // the same row.
            return item1.getPos() == item2.getPos();
        }

        @Override
        public boolean areItemsTheSame(@NonNull Training item1, @NonNull Training item2) {
            return isSamePosition(item1, item2);
        }

        public boolean hasSameContents(Training item1, Training item2) {
            // Contents match only when pos and type are equal by == and zones are equal by equals;
            // a change in any of them rebinds the row.
            return item1.getPos() == item2.getPos()
                    && item1.getType() == item2.getType()
                    && item1.getZones().equals(item2.getZones());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Training item1, @NonNull Training item2) {
            return hasSameContents(item1, item2);
        }
    }
}
