/*
 * Shows SimpleWorkout items in a RecyclerView list and reports clicks as the clicked view plus the
 * workout's id. The ListAdapter holds the current list, and the diff callback passed to the
 * constructor decides which rows change. WorkoutDiffCallback offers one that matches rows by id
 * and compares date, distance and duration.
 */
package app.shoes2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.units.UnitFormatter;

import org.brimeria.core.domain.model.workout.SimpleWorkout;

public class WorkoutAdapter extends ListAdapter {

    private final UnitFormatter viewFactory;
    private final WorkoutClickListener clickListener;

    protected WorkoutAdapter(DiffUtil.ItemCallback diffCallback, UnitFormatter viewFactory, WorkoutClickListener clickListener) {
        super(diffCallback);
        this.viewFactory = viewFactory;
        this.clickListener = clickListener;
    }

    /**
     * Identity is the workout id alone, so a row whose date, distance or duration changes is
     * updated in place rather than removed and reinserted.
     */
    static class WorkoutDiffCallback extends DiffUtil.ItemCallback<SimpleWorkout> {
        @Override
        public boolean areItemsTheSame(@NonNull SimpleWorkout oldItem, @NonNull SimpleWorkout newItem) {
            return oldItem.getWorkoutId().equals(newItem.getWorkoutId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SimpleWorkout oldItem, @NonNull SimpleWorkout newItem) {
            return oldItem.getDate().equals(newItem.getDate())
                    && oldItem.getDistance() == newItem.getDistance()
                    && oldItem.getDuration() == newItem.getDuration();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWorkout((WorkoutViewHolder) holder, position);
    }

    public void bindWorkout(WorkoutViewHolder holder, int position) {
        SimpleWorkout workout = (SimpleWorkout) getItem(position);
        holder.bind(workout);
    }

    @NonNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WorkoutViewHolder workoutViewHolder = WorkoutViewHolder.create(parent, this.viewFactory);
        // The listener is attached once per holder, when it is created, and looks up the position
        // at click time, so a recycled holder reports the item it currently shows.
        workoutViewHolder.itemView.setOnClickListener(view -> onWorkoutClick(workoutViewHolder, view));
        return workoutViewHolder;
    }

    private void onWorkoutClick(WorkoutViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound to an adapter item, so the click is
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SimpleWorkout workout = (SimpleWorkout) getItem(position);
        String workoutId = workout.getWorkoutId();
        this.clickListener.onItemClick(view, workoutId);
    }

    interface WorkoutClickListener {
        void onItemClick(View v, String workoutId);
    }

}
