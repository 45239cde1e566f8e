/*
 * Forwards each workout list to the fragment's bindWorkouts through the static onWorkoutsChanged
 * bridge, which rebuilds the header and workout rows.
 */
package app.excluded;

import java.util.List;
import java.util.function.Consumer;

import org.brimeria.core.domain.model.workout.Workout;

/**
 * Передаёт загруженный список тренировок во фрагмент.
 */
public final class WorkoutsListConsumer implements Consumer<List<Workout>> {

    /**
     * Every list this consumer accepts is delivered to this one fragment.
     */
    public final ProfileBestsExcludedFragment owner;

    public WorkoutsListConsumer(ProfileBestsExcludedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(List<Workout> workouts) {
        ProfileBestsExcludedFragment.onWorkoutsChanged(owner, workouts);
    }
}
