/*
 * Firestore-mapped record that groups UserBest results sharing one workout id, date and enabled
 * flag. toEntity first runs toEntityValidate, then copies the shared fields from the first element
 * and maps each UserBest to a stored entry. The static match helpers and EnabledMatcher compare
 * single UserBest objects against one value. The public no-argument constructor and getter/setter
 * pairs are what Firestore's object mapping uses to read and write the fields.
 */
package app.userbest;

import com.google.firebase.firestore.Exclude;

import java.time.Instant;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.Date;
import java.util.List;

import org.brimeria.core.domain.model.user.UserBest;

public class UserWorkoutBestEntity {
    /**
     * Matches the property name Firestore derives from isEnabled and setEnabled.
     */
    public static final String FIELD_ENABLED = "enabled";

    private List<UserBestRemoteEntity> bests;
    private Date date;
    private boolean enabled;
    private String workoutId;

    public UserWorkoutBestEntity() {
    }

    public static boolean matchesDate(Instant date, UserBest userBest) {
        return dateMatches(date, userBest);
    }

    public static boolean matchesWorkoutId(String workoutId, UserBest userBest) {
        return workoutIdMatches(workoutId, userBest);
    }
    public static boolean matchesEnabled(boolean enabled, UserBest userBest) {
        return enabledMatches(enabled, userBest);
    }

    private static boolean workoutIdMatches(String workoutId, UserBest userBest) {
        // Calls equals on the UserBest's id, so a null id there throws NullPointerException, while
        // a null argument just gives false.
        return userBest.getWorkoutId().equals(workoutId);
    }

    private static boolean dateMatches(Instant date, UserBest userBest) {
        // Exact Instant equality: two dates that differ by one nanosecond do not match.
        return userBest.getDate().equals(date);
    }

    private static boolean enabledMatches(boolean enabled, UserBest userBest) {
        return userBest.isEnabled() == enabled;
    }


    @Exclude
    public static UserWorkoutBestEntity toEntity(List<UserBest> userBests) throws IllegalStateException {
        // Throws before any entity is built, so an empty or mixed list never yields a partial
        // entity.
        toEntityValidate(userBests);
        final var entity = new UserWorkoutBestEntity();
        // Validation has ensured these values are shared, so the first element stands for the
        // whole list.
        entity.setWorkoutId(userBests.get(0).getWorkoutId());
        // The Instant becomes a java.util.Date, which keeps only millisecond precision.
        entity.setDate(Date.from(userBests.get(0).getDate()));
        entity.setEnabled(userBests.get(0).isEnabled());
        // Each UserBest is mapped one to one in list order; the raw cast lets the collected list
        // be assigned as List<UserBestRemoteEntity>.
        entity.setBests(
                (List) userBests.stream()
                        .map(new UserBestEntityMapper())
                        .collect(Collectors.toList())
        );
        return entity;
    }

    @Exclude
    private static void toEntityValidate(List<UserBest> userBests) throws IllegalStateException {
        // Collects every mismatch message so that one exception reports all fields that differ.
        final var builder = new StringBuilder();
        // An empty list has no first element to compare against, so it fails at once.
        if (userBests.isEmpty()) {
            builder.append("UserBest list must not be empty.");
            throw new IllegalStateException(builder.toString());
        }

        final var workoutId = userBests.get(0).getWorkoutId();
        if ( !userBests.stream().allMatch(new UserBestWorkoutIdPredicate(workoutId))) {
            builder.append("WorkoutId must be the same in all UserBests");
        }

        final var date = userBests.get(0).getDate();
        if ( !userBests.stream().allMatch(new UserBestAfterDatePredicate(date))) {
            builder.append("Date must be the same in all UserBests");
        }
        final var enabled = userBests.get(0).isEnabled();
        if ( !userBests.stream().allMatch(new EnabledMatcher(enabled))) {
            builder.append("Enabled flag must be the same in all UserBests");
        }

        if (builder.length() > 0) {
            throw new IllegalStateException(builder.toString());
        }
    }

    @Exclude
    @Override public boolean equals(Object another) {
        if (this == another)
            return true;
        // Compares all four fields and requires the exact same class, matching the fields hashed
        // in hashCode; a subclass instance never equals a base instance.
        return another != null
                && getClass() == another.getClass()
                && enabled == ((UserWorkoutBestEntity) another).enabled
                && Objects.equals(workoutId, ((UserWorkoutBestEntity) another).workoutId)
                && Objects.equals(date, ((UserWorkoutBestEntity) another).date)
                && Objects.equals(bests, ((UserWorkoutBestEntity) another).bests);
    }

    public List<UserBestRemoteEntity> getBests() {
        return bests;
    }

    public Date getDate() {
        return date;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    @Exclude
    @Override public int hashCode() {
        return Objects.hash(workoutId, date, enabled, bests);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBests(List<UserBestRemoteEntity> bests) {
        this.bests = bests;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    @Exclude
    @Override public String toString() {
        return "UserWorkoutBestRemoteEntity{" +
                "workoutId='" + workoutId + '\'' +
                ", date=" + date +
                ", enabled=" + enabled +
                ", bests=" + bests +
        '}';
    }
}
