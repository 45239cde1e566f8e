/*
 * Predicate on UserBest bound to one workout id, handing the test to
 * UserWorkoutBestEntity.matchesWorkoutId for stream filtering.
 */
package app.userbest;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

public final class UserBestWorkoutIdPredicate implements Predicate<UserBest>
{
    public final String workoutId;

    public UserBestWorkoutIdPredicate(String workoutId)
    {
        this.workoutId = workoutId;
    }

    @Override
    public boolean test(UserBest best)
    {
        return UserWorkoutBestEntity.matchesWorkoutId(workoutId, best);
    }
}
