/*
 * Named Function that turns a SimpleWorkout into its Firestore bean through
 * WorkoutRemoteEntity.toEntity.
 */
package app.userbest;

import java.util.function.Function;

import org.brimeria.core.domain.model.workout.SimpleWorkout;

public final class WorkoutEntityMapper implements Function<SimpleWorkout, WorkoutRemoteEntity>
{
    @Override
    public WorkoutRemoteEntity apply(SimpleWorkout workout)
    {
        return WorkoutRemoteEntity.toEntity(workout);
    }
}
