/*
 * Consumer that hands a loaded Workout to WorkoutFragment.showWorkout for the fragment it holds.
 * onWorkoutResource passes it to ifPresentOrElse when a load succeeds.
 */
package app.workout;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.workout.Workout;

public final class WorkoutDisplayConsumer implements Consumer {
  public final WorkoutFragment fragment;

  public WorkoutDisplayConsumer(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object workout) {
    WorkoutFragment.showWorkout(fragment, (Workout)workout);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer.super.andThen(consumer);
  }
}
