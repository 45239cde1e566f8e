package app.workout.detail;

/**
 * Declares one injection call that takes a WorkoutDetailFragment.
 */
public interface WorkoutDetailInjector {
    void inject(WorkoutDetailFragment fragment);
}
