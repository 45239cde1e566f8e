/*
 * List adapter for workout rows that turns a row tap into the workout's id for the selection
 * callback. Rows are diffed by id for identity and by equals for content, and binding goes through
 * WorkoutViewHolder.
 */
package app.history.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.WorkoutSelectionListener;
import app.units.UnitFormatter;

import org.brimeria.core.domain.model.workout.Workout;

public class WorkoutListAdapter extends ListAdapter {

    private final UnitFormatter formatter;
    private final WorkoutSelectionListener clickCallback;

    protected WorkoutListAdapter(
            DiffUtil.ItemCallback<Workout> diffCallback,
            UnitFormatter formatter,
            WorkoutSelectionListener clickCallback
    ) {
        super(diffCallback);
        this.formatter = formatter;
        this.clickCallback = clickCallback;
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkoutViewHolder holder = WorkoutViewHolder.create(parent, formatter);
        // The listener is set once per holder and reads the position at click time, so recycled
        // holders report the row they currently show.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
        return holder;
    }

    private void onItemClicked(WorkoutViewHolder holder, View v) {
        // Binding-adapter position is this adapter's own index, which matters inside a
        // ConcatAdapter where the sync card takes global position 0; NO_POSITION means the row is
        // being removed, so the click is dropped.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Workout item = (Workout) getItem(position);
        clickCallback.onWorkoutSelected(item.getWorkoutId());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWorkout((WorkoutViewHolder) holder, position);
    }

    public void bindWorkout(WorkoutViewHolder holder, int position) {
        holder.bind((Workout) getItem(position));
    }

    /**
     * Same workout id means the same row; equals decides whether that row must be rebound.
     */
    static class WorkoutDiffCallback extends DiffUtil.ItemCallback<Workout> {

        @Override
        public boolean areItemsTheSame(Workout left, Workout item) {
            return left.getWorkoutId().equals(item.getWorkoutId());
        }

        @Override
        public boolean areContentsTheSame(Workout left, Workout item) {
            return left.equals(item);
        }
    }
}
