/*
 * Adapts UserBest.createFromBest to a Function so a stream of workout bests can be mapped. The
 * workout and the enabled flag are fixed at construction and shared by every element passed to
 * apply.
 */
package org.brimeria.core.domain.model.user;

import java.util.function.Function;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutBest;

// Turns each best of the given workout into a user best.
public final class UserBestMapper implements Function<WorkoutBest, UserBest> {
    public final Workout workout;
    public final boolean enabled;

    public UserBestMapper(Workout workout, boolean enabled) {
        this.workout = workout;
        this.enabled = enabled;
    }

    @Override
    public final UserBest apply(WorkoutBest workoutBest) {
        return UserBest.createFromBest(this.workout, this.enabled, workoutBest);
    }
}
