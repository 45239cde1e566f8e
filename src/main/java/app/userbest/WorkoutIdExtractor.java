/*
 * Named Function returning a workout's id; ShoesRemoteEntity uses it as the map key.
 */
package app.userbest;

import java.util.function.Function;

import org.brimeria.core.domain.model.workout.SimpleWorkout;

public final class WorkoutIdExtractor implements Function<SimpleWorkout, String>
{
    @Override
    public String apply(SimpleWorkout simpleWorkout)
    {
        return simpleWorkout.getWorkoutId();
    }
}
