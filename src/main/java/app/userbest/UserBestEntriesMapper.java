/*
 * Function that expands one workout's stored entries into UserBest objects for a fixed parent
 * entity; fromEntity in UserBestsRemoteEntity uses it before flatMap.
 */
package app.userbest;

import java.util.List;
import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

public final class UserBestEntriesMapper implements Function<UserWorkoutBestEntity, List<UserBest>>
{
    public final UserBestsRemoteEntity userBests;

    public UserBestEntriesMapper(UserBestsRemoteEntity userBests)
    {
        this.userBests = userBests;
    }

    @Override
    public List<UserBest> apply(UserWorkoutBestEntity workout)
    {
        return UserBestsRemoteEntity.toUserBestEntries(userBests, workout);
    }
}
