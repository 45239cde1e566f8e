/*
 * Named Function that converts a UserBest into a UserBestRemoteEntity through
 * UserBestRemoteEntity.toEntity.
 */
package app.userbest;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserBest;

public final class UserBestEntityMapper implements Function<UserBest, UserBestRemoteEntity>
{
    @Override
    public UserBestRemoteEntity apply(UserBest userBest)
    {
        return UserBestRemoteEntity.toEntity(userBest);
    }
}
