/*
 * Firestore bean holding a user id and a map of per-workout best records, plus the flattening of
 * that map into a flat list of UserBest. fromEntity walks each map value through
 * UserBestEntriesMapper, which calls toUserBestEntries. That in turn maps each stored entry
 * through UserBestEntryMapper back into toUserBestEntry. The public toUserBest methods exist so
 * those named mapper classes can reach the private builders.
 */
package app.userbest;

import com.google.firebase.firestore.Exclude;

import java.time.Instant;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.brimeria.core.domain.model.user.UserBest;

public class UserBestsRemoteEntity
{
    /**
     * Document field name of the bests map.
     */
    public static final String FIELD_BESTS = "bests";

    private String userId;
    private Map<String, UserWorkoutBestEntity> bests;

    public UserBestsRemoteEntity()
    {
    }

    /**
     * Gives one UserBest per entry in workout.getBests(), in that collection's order; getBests
     * must not be null.
     */
    private static List<UserBest> buildUserBestEntries(UserBestsRemoteEntity entity,
                                                       UserWorkoutBestEntity workout)
    {
        return workout.getBests().stream()
                .map(new UserBestEntryMapper(entity, workout))
                .collect(Collectors.toList());
    }

    @Exclude
    public static List<UserBest> fromEntity(UserBestsRemoteEntity entity)
    {
        final Map<String, UserWorkoutBestEntity> bests = entity.bests;
        // A missing or empty map gives a one-element list holding a placeholder with workout id
        // "empty", the current time and type -1, not an empty list.
        if(bests == null || bests.isEmpty())
        {
            return Collections.singletonList(new UserBest.UserBestBuilder(entity.getUserId(),
                    "empty",
                    Instant.now(), -1).build());
        }
        // Each map value expands to its own list, and flatMap joins them; two workouts with 2 and
        // 3 entries give 5 UserBest objects, in map iteration order.
        return (List<UserBest>) entity.bests.values().stream()
                .map(new UserBestEntriesMapper(entity))
                .flatMap(List::stream)
                .collect(Collectors.toList());
    }

    /**
     * The user id comes from the parent, the workout id, date and enabled flag from the workout,
     * and type, distance and duration from the entry; workout.getDate() must not be null.
     */
    private static UserBest buildUserBestEntry(UserBestsRemoteEntity userBests,
                                               UserWorkoutBestEntity workout,
                                               UserBestRemoteEntity bestEntry)
    {
        return new UserBest.UserBestBuilder(userBests.getUserId(),
                workout.getWorkoutId(),
                workout.getDate().toInstant(),
                bestEntry.getType()).setDistance(bestEntry.getDistance())
                .setDuration(bestEntry.getDuration())
                .setEnabled(workout.isEnabled())
                .build();
    }

    // Entry points for the mapper classes.
    public static List<UserBest> toUserBestEntries(UserBestsRemoteEntity userBests,
                                                   UserWorkoutBestEntity workout)
    {
        return buildUserBestEntries(userBests, workout);
    }

    public static UserBest toUserBestEntry(UserBestsRemoteEntity userBests,
                                           UserWorkoutBestEntity workout,
                                           UserBestRemoteEntity bestEntry)
    {
        return buildUserBestEntry(userBests, workout, bestEntry);
    }

    @Exclude
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        { return true; }
        if(obj == null || getClass() != obj.getClass())
        { return false; }
        final UserBestsRemoteEntity entity = (UserBestsRemoteEntity) obj;
        // Equal when the user ids match and the maps are equal entry by entry.
        return Objects.equals(userId, entity.userId)
                        && Objects.equals(bests, entity.bests);
    }

    public Map<String, UserWorkoutBestEntity> getBests()
    { return bests; }

    public String getUserId()
    { return userId; }

    @Exclude
    @Override
    public int hashCode()
    {
        return Objects.hash(userId, bests);
    }

    public void setBests(Map<String, UserWorkoutBestEntity> bests)
    { this.bests = bests; }

    public void setUserId(String id)
    { this.userId = id; }

    @Exclude
    @Override
    public String toString()
    {
        return "UserBestsRemoteEntity{" + "userId='" + userId + '\'' +
                ", bests=" + bests + '}';
    }
}
