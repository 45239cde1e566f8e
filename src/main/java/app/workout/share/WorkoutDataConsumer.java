package app.workout.share;

import java.util.function.Consumer;

import org.brimeria.basic.workout.share.WorkoutShareViewModel;
import org.brimeria.core.domain.model.workout.WorkoutData;

/**
 * Binds WorkoutShareViewModel.applyGpsData to one ShareState. An argument that is not
 * WorkoutData throws ClassCastException.
 */
public final class WorkoutDataConsumer implements Consumer {
    public final ShareState state;

    public WorkoutDataConsumer(ShareState state) {
        this.state = state;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        WorkoutShareViewModel.applyGpsData(this.state, (WorkoutData) obj);
    }
}
