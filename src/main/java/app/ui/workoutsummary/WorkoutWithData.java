/*
 * Immutable pair of a workout and its data. When built by the summary load, data is null if the
 * data fetch produced nothing.
 */
package app.ui.workoutsummary;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

public class WorkoutWithData {
    private final Workout workout;
    private final WorkoutData data;

    public WorkoutWithData(Workout workout, WorkoutData data) {
        this.workout = workout;
        this.data = data;
    }

    public Workout getWorkout() {
        return workout;
    }

    public WorkoutData getData() {
        return data;
    }
}
