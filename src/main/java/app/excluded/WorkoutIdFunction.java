/*
 * Maps a UserBest to its workout id. handleExcludedMap applies it before removing duplicate ids.
 */
package app.excluded;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

/**
 * Извлекает id тренировки из пользовательского рекорда.
 */
public final class WorkoutIdFunction implements Function<UserBest, String> {

    @Override
    public String apply(UserBest userBest) {
        return userBest.getWorkoutId();
    }
}
