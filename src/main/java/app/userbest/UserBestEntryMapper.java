/*
 * Function that turns one stored best entry into a UserBest, carrying the parent entity and the
 * workout it belongs to so their ids and date can be filled in.
 */
package app.userbest;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

public final class UserBestEntryMapper implements Function<UserBestRemoteEntity, UserBest>
{
    public final UserBestsRemoteEntity userBests;
    public final UserWorkoutBestEntity workout;

    public UserBestEntryMapper(UserBestsRemoteEntity userBests, UserWorkoutBestEntity workout)
    {
        this.userBests = userBests;
        this.workout = workout;
    }

    @Override
    public UserBest apply(UserBestRemoteEntity bestEntry)
    {
        return UserBestsRemoteEntity.toUserBestEntry(userBests, workout, bestEntry);
    }
}
