/*
 * Raw Consumer that stores each accepted value as the given session's user training.
 */
package app.workout5;

import app.workout4.WorkoutSession;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public final class UserTrainingConsumer implements Consumer {
    public final WorkoutSession state;

    public UserTrainingConsumer(WorkoutSession workoutSession) {
        this.state = workoutSession;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a UserTraining throws ClassCastException here.
        this.state.setTraining((UserTraining) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
