/*
 * Adapts a WorkoutSummaryFragment into a Consumer: each accepted object is cast to WorkoutWithData
 * and passed, with the stored fragment, to its static dispatchRenderGps method.
 */
package app.ui.workoutsummary;

import java.util.function.Consumer;

public final /* synthetic */ class TrackLoadConsumer implements Consumer {
    public final /* synthetic */ WorkoutSummaryFragment presenter;

    @Override
    public final void accept(Object obj) {
        WorkoutSummaryFragment.dispatchRenderGps(this.presenter, (WorkoutWithData) obj);
    }

    @Override
    public /* synthetic */ Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    public /* synthetic */ TrackLoadConsumer(WorkoutSummaryFragment presenter) {
        this.presenter = presenter;
    }
}
