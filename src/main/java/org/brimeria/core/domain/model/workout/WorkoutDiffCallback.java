/*
 * Tells RecyclerView's DiffUtil that two workouts are the same item when their ids match, and
 * unchanged when they are equal.
 */
package org.brimeria.core.domain.model.workout;

import androidx.recyclerview.widget.DiffUtil;

public class WorkoutDiffCallback extends DiffUtil.ItemCallback<Workout> {

    @Override
    public boolean areContentsTheSame(Workout oldWorkout, Workout newWorkout) {
        return oldWorkout.equals(newWorkout);
    }

    @Override
    public boolean areItemsTheSame(Workout oldWorkout, Workout newWorkout) {
        // The old workout's id must be non-null, or this throws NullPointerException.
        return oldWorkout.getWorkoutId().equals(newWorkout.getWorkoutId());
    }
}
