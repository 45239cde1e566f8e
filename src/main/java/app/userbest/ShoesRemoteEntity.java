/*
 * Maps a pair of shoes between the domain UserShoes and a Firestore document bean. fromEntity
 * builds a UserShoes with the builder, turning Date fields into Instants and the workouts map into
 * a list. toEntity goes the other way, turning the workout list into a map keyed by workout id
 * through WorkoutIdExtractor and WorkoutEntityMapper. The public no-argument constructor plus
 * getters and setters let Firestore read and write the bean; members marked @Exclude are skipped
 * by Firestore's mapper.
 */
package app.userbest;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.brimeria.core.domain.model.shared.PhotoInfo;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.workout.SimpleWorkout;

public class ShoesRemoteEntity
{
    /**
     * Document field names matching the bean properties; startDate, shoesId, initialDistance and
     * limitDistance have no constant here.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_PHOTO = "photo";
    public static final String FIELD_RETIRED = "retired";
    public static final String FIELD_COUNT = "count";
    public static final String FIELD_WORKOUTS = "workouts";
    public static final String FIELD_DISTANCE = "distance";
    public static final String FIELD_DURATION = "duration";
    public static final String FIELD_END_DATE = "endDate";

    private String shoesId;
    private String name;
    /**
     * When this is null on write, Firestore fills it with the server's time.
     */
    @ServerTimestamp
    private Date startDate;
    private Date endDate;
    private int initialDistance;
    private int limitDistance;
    private boolean retired;
    private int count;
    private int distance;
    private int duration;
    /**
     * Keyed by workout id, as toEntity builds it.
     */
    private Map<String, WorkoutRemoteEntity> workouts;
    private PhotoInfo photo;

    /**
     * Firestore needs a public no-argument constructor to build the bean when reading a document.
     */
    public ShoesRemoteEntity()
    {
    }

    @Exclude
    public static UserShoes fromEntity(ShoesRemoteEntity remoteEntity)
    {
        // A document without a name fails here with a NullPointerException.
        Objects.requireNonNull(remoteEntity.name);
        // Null dates stay null rather than failing on toInstant, and a null workouts map gives a
        // null list; list order follows the map's iteration order, not workout date.
        return new UserShoes.UserShoesBuilder(remoteEntity.shoesId, remoteEntity.name)
                .setStartDate(remoteEntity.startDate != null ? remoteEntity.startDate.toInstant() : null)
                .setEndDate(remoteEntity.endDate != null ? remoteEntity.endDate.toInstant() : null)
                .setInitialDistance(remoteEntity.initialDistance)
                .setLimitDistance(remoteEntity.limitDistance)
                .setRetired(remoteEntity.retired)
                .setCount(remoteEntity.count)
                .setDistance(remoteEntity.distance)
                .setDuration(remoteEntity.duration)
                .setWorkouts(remoteEntity.workouts != null ? (List<SimpleWorkout>) remoteEntity.workouts.values().stream().map(WorkoutRemoteEntity::fromEntity).collect(Collectors.toList()) : null)
                .setPhoto(remoteEntity.photo)
                .build();
    }

    @Exclude
    public static ShoesRemoteEntity toEntity(UserShoes shoes)
    {
        final ShoesRemoteEntity remoteEntity = new ShoesRemoteEntity();
        remoteEntity.shoesId = shoes.getShoesId();
        remoteEntity.name = shoes.getName();
        // Date holds milliseconds only, so an Instant 345678 microseconds past a second comes back
        // as 345 milliseconds on a round trip.
        remoteEntity.startDate = shoes.getStartDate() != null ? Date.from(shoes.getStartDate()) : null;
        remoteEntity.endDate = shoes.getEndDate() != null ? Date.from(shoes.getEndDate()) : null;
        remoteEntity.initialDistance = shoes.getInitialDistance();
        remoteEntity.limitDistance = shoes.getLimitDistance();
        remoteEntity.retired = shoes.isRetired();
        remoteEntity.count = shoes.getCount();
        remoteEntity.distance = shoes.getDistance();
        remoteEntity.duration = shoes.getDuration();
        // Collectors.toMap throws IllegalStateException if two workouts share an id, so each
        // workout id in the list must be unique.
        remoteEntity.workouts = shoes.getWorkouts() != null ? shoes.getWorkouts().stream().collect(Collectors.toMap(new WorkoutIdExtractor(), new WorkoutEntityMapper())) : null;
        remoteEntity.photo = shoes.getPhoto();
        return remoteEntity;
    }

    @Exclude
    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        final ShoesRemoteEntity that = (ShoesRemoteEntity) obj;
        // Compares every stored field; the nested workouts map and photo use their own equals.
        return Objects.equals(shoesId, that.shoesId)
            && Objects.equals(name, that.name) && Objects.equals(startDate, that.startDate)
            && Objects.equals(endDate, that.endDate) && initialDistance == that.initialDistance
            && limitDistance == that.limitDistance && retired == that.retired && count == that.count
            && distance == that.distance && duration == that.duration
            && Objects.equals(workouts, that.workouts) && Objects.equals(photo, that.photo);
    }

    /**
     * Bean accessors used by Firestore; isRetired maps to the retired property through the "is"
     * prefix.
     */
    public int getCount()
    {
        return count;
    }

    public int getDistance()
    {
        return distance;
    }

    public int getDuration()
    {
        return duration;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public int getInitialDistance()
    {
        return initialDistance;
    }

    public int getLimitDistance()
    {
        return limitDistance;
    }

    public String getName()
    {
        return name;
    }

    public PhotoInfo getPhoto()
    {
        return photo;
    }

    public String getShoesId()
    {
        return shoesId;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public Map<String, WorkoutRemoteEntity> getWorkouts()
    {
        return workouts;
    }

    @Exclude
    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares, so equal entities hash alike.
        return Objects.hash(shoesId, name, startDate, endDate, initialDistance, limitDistance, retired, count, distance, duration, workouts, photo);
    }

    public boolean isRetired()
    {
        return retired;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public void setInitialDistance(int initialDistance)
    {
        this.initialDistance = initialDistance;
    }

    public void setLimitDistance(int limitDistance)
    {
        this.limitDistance = limitDistance;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhoto(PhotoInfo photo)
    {
        this.photo = photo;
    }

    public void setRetired(boolean retired)
    {
        this.retired = retired;
    }

    public void setShoesId(String shoesId)
    {
        this.shoesId = shoesId;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public void setWorkouts(Map<String, WorkoutRemoteEntity> workouts)
    {
        this.workouts = workouts;
    }

    @Exclude
    @Override
    public String toString()
    {
        return "UserShoesRemoteEntity{" + "shoesId='" + shoesId + '\''
            + ", name='" + name + '\'' + ", startDate=" + startDate +
            ", endDate=" + endDate + ", initialDistance=" + initialDistance +
            ", limitDistance=" + limitDistance + ", retired=" + retired + ","
            + " count=" + count + ", distance=" + distance + ", duration=" + duration + ", workouts=" + workouts + ", photo=" + photo + '}';
    }
}
