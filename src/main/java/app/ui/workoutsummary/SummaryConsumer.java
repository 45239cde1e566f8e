/*
 * Adapts Consumer to WorkoutMapFragment.loadTrack; accept casts its argument to WorkoutWithData,
 * so any other type throws ClassCastException.
 */
package app.ui.workoutsummary;

import java.util.function.Consumer;

public final class SummaryConsumer implements Consumer {
    public final WorkoutMapFragment fragment;

    public SummaryConsumer(WorkoutMapFragment workoutMapFragment) {
        fragment = workoutMapFragment;
    }

    @Override
    public final void accept(Object obj) {
        WorkoutMapFragment.loadTrack(fragment, (WorkoutWithData) obj);
    }
}
