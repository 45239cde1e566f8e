/*
 * Passes each value, cast to ShareState, to the static WorkoutShareFragment.dispatchWorkout for
 * the fragment given at construction.
 */
package app.workout.share;

import java.util.function.Consumer;

public final class ShareStateConsumer implements Consumer {
    public final WorkoutShareFragment fragment;

    public ShareStateConsumer(WorkoutShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        WorkoutShareFragment.dispatchWorkout(this.fragment, (ShareState) obj);
    }
}
