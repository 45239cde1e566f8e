/*
 * Used by syncWorkouts with List.forEach: each workout is cast and passed to the owner's
 * markWorkoutSelected, which records it as pending.
 */
package app.history.ui;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.workout.Workout;

public final class WorkoutConsumer implements Consumer {
    public final HistoryFragment owner;

    public void accept(Object workout) {
        HistoryFragment.forwardWorkoutSelected(this.owner, (Workout) workout);
    }

    public WorkoutConsumer(HistoryFragment owner) {
        this.owner = owner;
    }
}
