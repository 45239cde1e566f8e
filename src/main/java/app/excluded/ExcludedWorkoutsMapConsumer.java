/*
 * Consumer that hands loaded UserBests to the fragment's handleExcludedMap through
 * bindExcludedMap. That method collects the ids of disabled bests and asks the view model to load
 * those workouts.
 */
package app.excluded;

import bests2.UserBests;

import java.util.function.Consumer;

/**
 * Передаёт загруженные рекорды пользователя во фрагмент.
 */
public final class ExcludedWorkoutsMapConsumer implements Consumer<UserBests> {

    public final ProfileBestsExcludedFragment owner;

    public ExcludedWorkoutsMapConsumer(ProfileBestsExcludedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(UserBests userBests) {
        ProfileBestsExcludedFragment.bindExcludedMap(owner, userBests);
    }
}
