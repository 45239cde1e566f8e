/*
 * Firestore bean for one best entry made of three integers, a type, a distance and a duration.
 * toEntity builds it from a UserBest, and the getters feed the UserBest builder in
 * UserBestsRemoteEntity.
 */
package app.userbest;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import org.brimeria.core.domain.model.user.UserBest;

public class UserBestRemoteEntity
{
    private int type;
    private int distance;
    private int duration;

    /**
     * Needed by Firestore to create the bean before setting properties.
     */
    public UserBestRemoteEntity()
    {
    }

    /**
     * Copies only type, distance and duration; user, workout and date live on the enclosing
     * entities.
     */
    @Exclude
    public static UserBestRemoteEntity toEntity(UserBest userBest)
    {
        final UserBestRemoteEntity out = new UserBestRemoteEntity();
        out.setType(userBest.getType());
        out.setDistance(userBest.getDistance());
        out.setDuration(userBest.getDuration());
        return out;
    }

    @Exclude
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        { return true; }
        if(obj == null || getClass() != obj.getClass())
        { return false; }
        final UserBestRemoteEntity entity = (UserBestRemoteEntity) obj;
        // True only when all three integers match; for example type 2 with distance 5000 equals
        // another type 2 with distance 5000 only if the durations are also equal.
        return !(type != entity.type
                        || distance != entity.distance
                        || duration != entity.duration);
    }

    public int getDistance()
    { return distance; }

    public int getDuration()
    { return duration; }

    public int getType()
    { return type; }

    @Exclude
    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals.
        return Objects.hash(type, distance, duration);
    }

    public void setDistance(int distance)
    { this.distance = distance; }

    public void setDuration(int duration)
    { this.duration = duration; }

    public void setType(int type)
    { this.type = type; }

    @Exclude
    @Override
    public String toString()
    {
        return "UserBestEntryRemoteEntity{" + "type=" + type
                + ", distance=" + distance + ", duration=" + duration + '}';
    }
}
