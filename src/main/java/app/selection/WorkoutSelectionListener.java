package app.selection;

/**
 * Told the id of the workout row the user tapped in a history list.
 */
public interface WorkoutSelectionListener {
    void onWorkoutSelected(String workoutId);
}
