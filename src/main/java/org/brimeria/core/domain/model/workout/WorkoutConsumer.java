/*
 * Adapts Workout.applyShoesId to a raw Consumer, applying each accepted shoes entry to the one
 * workout given at construction.
 */
package org.brimeria.core.domain.model.workout;

import java.util.function.Consumer;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class WorkoutConsumer implements Consumer {
    public final Workout workout;

    public WorkoutConsumer(Workout workout) {
        this.workout = workout;
    }

    @Override
    public final void accept(Object obj) {
        // The raw type accepts any object, but a non-null object that is not a UserShoesSimple
        // throws ClassCastException.
        Workout.applyShoesId(this.workout, (UserShoesSimple) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
