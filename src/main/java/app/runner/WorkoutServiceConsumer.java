/*
 * Adapts RunnerService.updateWorkout to a java.util.function.Consumer bound to one service
 * instance.
 */
package app.runner;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.services.runner.RunnerService;

public final class WorkoutServiceConsumer implements Consumer
{
	public final RunnerService runnerService;

	public WorkoutServiceConsumer(RunnerService runnerService)
	{
		this.runnerService = runnerService;
	}

	@Override
	public final void accept(Object obj)
	{
		// obj must be a Workout; any other type throws ClassCastException before the service is
		// called.
		RunnerService.updateWorkout(this.runnerService, (Workout) obj);
	}

	/**
	 * Composition uses the default behaviour from Consumer.
	 */
	public Consumer andThen(Consumer consumer)
	{
		// The returned Consumer runs accept first, then the given one; an exception in accept
		// means the given one never runs.
		return Consumer.super.andThen(consumer);
	}
}
