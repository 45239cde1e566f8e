/*
 * Forwards each WorkoutWithData it accepts to WorkoutSplitsFragment.pushWorkout; the fragment
 * hands it to Optional.ifPresent when summary results arrive.
 */
package workout.splits;

import app.ui.workoutsummary.WorkoutWithData;

import java.util.function.Consumer;

public final class WorkoutDataConsumer
    implements Consumer<WorkoutWithData> {

  public final WorkoutSplitsFragment fragment;

  public WorkoutDataConsumer(final WorkoutSplitsFragment f) {
    this.fragment = f;
  }

  @Override
  public void accept(final WorkoutWithData data) {
    WorkoutSplitsFragment.pushWorkout(fragment, data);
  }

}
