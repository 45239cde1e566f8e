/*
 * Shows a list of workout bests, one row each, and passes taps to a callback. Holders are created
 * with a shared UnitFormatter. Each holder's click is turned back into an item by its current
 * adapter position. BestDiffCallback treats the best's type as the row identity and the
 * WorkoutBest value as its content.
 */
package app.workout.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.units.UnitFormatter;

public class BestsAdapter extends ListAdapter<WorkoutBestItem, WorkoutBestViewHolder> {

    interface OnBestClickListener {
        void onBestClick(WorkoutBestItem best, View view);
    }

    private final UnitFormatter units;
    private final OnBestClickListener clickListener;

    protected BestsAdapter(@NonNull DiffUtil.ItemCallback<WorkoutBestItem> diffCallback,
                           UnitFormatter units,
                           OnBestClickListener clickListener) {
        super(diffCallback);
        this.units = units;
        this.clickListener = clickListener;
    }

    @Override
    public WorkoutBestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        WorkoutBestViewHolder holder = WorkoutBestViewHolder.create(parent, units);
        // The holder is captured rather than the position, so a tap reads the position current at
        // click time and not the one at creation.
        holder.setClickListener(v -> onItemClicked(holder, v));

        return holder;
    }

    private void onItemClicked(WorkoutBestViewHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        // A tapped holder can have no adapter position while it is being removed or the list is
        // being recomputed, and getItem would fail then.
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            return;
        }
        clickListener.onBestClick(getItem(position), v);
    }


    @Override
    public void onBindViewHolder(@NonNull WorkoutBestViewHolder holder, int position) {
        WorkoutBestItem item = getItem(position);
        holder.bind(item);
    }

    static class BestDiffCallback extends DiffUtil.ItemCallback<WorkoutBestItem> {

        @Override
        public boolean areItemsTheSame(@NonNull WorkoutBestItem oldItem,
                                       @NonNull WorkoutBestItem newItem) {
            // A row's identity is the best's type, so two bests of the same type in one list would
            // be treated as the same row.
            return oldItem.getBest().getType() == newItem.getBest().getType();
        }

        @Override
        public boolean areContentsTheSame(@NonNull WorkoutBestItem oldItem,
                                          @NonNull WorkoutBestItem newItem) {

            // Only the WorkoutBest is compared, so a change in startMillis or distance alone does
            // not rebind the row.
            return oldItem.getBest().equals(newItem.getBest());
        }
    }


}
