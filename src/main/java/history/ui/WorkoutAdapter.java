/*
 * Pages Workout items into rows using the diff callback passed in. A tap on a row is turned into
 * the workout's id for the selection listener. Each holder gets one click listener when it is
 * created, so the tapped item is looked up from the holder's current position at click time rather
 * than captured.
 */
package history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.WorkoutSelectionListener;

import org.brimeria.core.domain.model.workout.Workout;

import androidx.paging.PagingDataAdapter;

import app.res.LayoutIds;

import app.units.UnitFormatter;

public class WorkoutAdapter extends PagingDataAdapter {

    private final WorkoutSelectionListener clickListener;
    private final UnitFormatter formatter;

    public WorkoutAdapter(
            androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback,
            UnitFormatter formatter,
            WorkoutSelectionListener clickListener) {
        super(diffCallback);
        this.formatter = formatter;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemWorkout, parent, false);
        WorkoutViewHolder holder = new WorkoutViewHolder(view, formatter);
        view.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    private void onItemClick(
            WorkoutViewHolder holder,
            View view) {

        // A row that is being removed or is not yet bound has no position, so the tap is dropped.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // getItem can return null for a placeholder that has not loaded yet. A tap on it selects
        // nothing.
        Workout workout = (Workout) getItem(holder.getBindingAdapterPosition());
        if (workout != null) {
            clickListener.onWorkoutSelected(workout.getWorkoutId());
        } else {
            String message = "onCreateViewHolder: " +
                    "Registered OnClick callback on null workout at position: "
                    + holder.getBindingAdapterPosition();
        }
    }

    /**
     * Null placeholders are passed through, and WorkoutViewHolder.bind clears the row for them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WorkoutViewHolder) holder).bind((Workout) getItem(position));
    }

}
