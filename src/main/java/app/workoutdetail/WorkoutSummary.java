/*
 * Holds a workout together with its split values and heart rate for WorkoutDetailFragment to bind
 * when a ready state arrives.
 */
package app.workoutdetail;

import org.brimeria.core.domain.model.workout.Workout;

/**
 * A workout with its splits and heart rate.
 */
public class WorkoutSummary {

    private final Workout workout;
    /**
     * Stored as given; the detail screen reads the first two entries.
     */
    private final Float[] splits;
    /**
     * A value of 0 makes the detail screen hide its heart-rate row.
     */
    private final int heartRate;

    public WorkoutSummary(Workout workout, Float[] splits, int heartRate) {
        this.workout = workout;
        this.splits = splits;
        this.heartRate = heartRate;
    }

    public Float[] getSplits() {
        return splits;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public Workout getWorkout() {
        return workout;
    }
}
