/*
 * Stores each value, cast to Workout, as the workout of the ShareState given at construction; any
 * other type throws ClassCastException.
 */
package app.workout.share;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.workout.Workout;

public final class WorkoutSelectionConsumer implements Consumer {
    public final ShareState state;

    public WorkoutSelectionConsumer(ShareState state) {
        this.state = state;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.state.setWorkout((Workout) obj);
    }
}
