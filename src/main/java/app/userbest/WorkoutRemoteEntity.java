/*
 * Firestore bean for a short workout record with an id, a user id, a date, a distance and a
 * duration. fromEntity checks the required fields and rebuilds a SimpleWorkout, and toEntity
 * copies a SimpleWorkout into a new bean. ShoesRemoteEntity uses both when converting its workouts
 * map.
 */
package app.userbest;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.Date;

import org.brimeria.core.domain.model.workout.SimpleWorkout;

public class WorkoutRemoteEntity
{
    /**
     * Document field names for the distance and duration properties.
     */
    public static final String FIELD_DISTANCE = "distance";
    public static final String FIELD_DURATION = "duration";

    private String workoutId;
    private String userId;
    private Date date;
    private int distance;
    private int duration;

    /**
     * Needed by Firestore to create the bean before setting properties.
     */
    public WorkoutRemoteEntity()
    {
    }

    @Exclude
    public static SimpleWorkout fromEntity(WorkoutRemoteEntity remoteEntity)
    {
        // A document missing the workout id, user id or date fails here with a
        // NullPointerException before any building; a missing distance or duration stays 0.
        Objects.requireNonNull(remoteEntity.workoutId);
        Objects.requireNonNull(remoteEntity.userId);
        Objects.requireNonNull(remoteEntity.date);
        return new SimpleWorkout.Builder(remoteEntity.workoutId, remoteEntity.userId, remoteEntity.date.toInstant())
            .setDistance(remoteEntity.distance)
            .setDuration(remoteEntity.duration)
            .build();
    }

    @Exclude
    public static WorkoutRemoteEntity toEntity(SimpleWorkout workout)
    {
        final WorkoutRemoteEntity value = new WorkoutRemoteEntity();
        value.workoutId = workout.getWorkoutId();
        value.userId = workout.getUserId();
        // Date keeps milliseconds only, so sub-millisecond detail of the Instant is lost;
        // Date.from also throws IllegalArgumentException for instants beyond Date's range.
        value.date = Date.from(workout.getDate());
        value.distance = workout.getDistance();
        value.duration = workout.getDuration();
        return value;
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
        final WorkoutRemoteEntity other = (WorkoutRemoteEntity) obj;
        // Compares all five fields; dates compare at millisecond precision.
        return Objects.equals(workoutId, other.workoutId)
            && Objects.equals(userId, other.userId)
            && Objects.equals(date, other.date)
            && distance == other.distance
            && duration == other.duration;
    }

    public Date getDate()
    {
        return date;
    }

    public int getDistance()
    {
        return distance;
    }

    public int getDuration()
    {
        return duration;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getWorkoutId()
    {
        return workoutId;
    }

    @Exclude
    @Override
    public int hashCode()
    {
        // Hashes the same fields that equals compares.
        return Objects.hash(workoutId, userId, date, distance, duration);
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setWorkoutId(String workoutId)
    {
        this.workoutId = workoutId;
    }

    @Exclude
    @Override
    public String toString()
    {
        return "SimpleWorkoutRemoteEntity{" + "workoutId='" + workoutId
            + '\'' + ", userId='" + userId
            + '\'' + ", date=" + date + ", distance=" + distance + ", " +
            "duration=" + duration + '}';
    }
}
