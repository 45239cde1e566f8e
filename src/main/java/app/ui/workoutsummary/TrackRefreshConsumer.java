package app.ui.workoutsummary;

import java.util.function.Consumer;

/**
 * Adapts a WorkoutSummaryFragment into a Consumer whose accept casts the object to WorkoutWithData
 * and passes it, with the stored fragment, to the static dispatchWorkoutLoaded.
 */
public final /* synthetic */ class TrackRefreshConsumer implements Consumer {
    public final /* synthetic */ WorkoutSummaryFragment presenter;

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a WorkoutWithData throws ClassCastException here.
        WorkoutSummaryFragment.dispatchWorkoutLoaded(this.presenter, (WorkoutWithData) obj);
    }

    @Override
    public /* synthetic */ Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public /* synthetic */ TrackRefreshConsumer(WorkoutSummaryFragment workoutSummaryFragment) {
        this.presenter = workoutSummaryFragment;
    }
}
