/*
 * Turns a cutoff Instant into a Predicate on UserBest for stream filters, handing the date test to
 * UserWorkoutBestEntity.matchesDate.
 */
package app.userbest;

import java.time.Instant;

import java.util.function.Predicate;

import org.brimeria.core.domain.model.user.UserBest;

public final class UserBestAfterDatePredicate implements Predicate<UserBest>
{
    public final Instant cutoff;

    public UserBestAfterDatePredicate(Instant cutoff)
    {
        this.cutoff = cutoff;
    }

    @Override
    public boolean test(UserBest userBest)
    {
        return UserWorkoutBestEntity.matchesDate(cutoff, userBest);
    }
}
