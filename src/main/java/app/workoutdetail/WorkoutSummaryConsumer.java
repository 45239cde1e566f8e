/*
 * A raw Consumer handed to Optional.ifPresentOrElse by WorkoutDetailFragment: accept casts its
 * value to WorkoutSummary, throwing ClassCastException for anything else, and forwards it with the
 * held fragment to onWorkoutReady.
 */
package app.workoutdetail;

import java.util.function.Consumer;

public final class WorkoutSummaryConsumer implements Consumer {
    public final WorkoutDetailFragment fragment;

    public WorkoutSummaryConsumer(WorkoutDetailFragment workoutDetailFragment) {
        this.fragment = workoutDetailFragment;
    }

    @Override
    public final void accept(Object obj) {
        WorkoutDetailFragment.onWorkoutReady(this.fragment, (WorkoutSummary) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
