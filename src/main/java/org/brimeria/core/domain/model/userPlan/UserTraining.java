/*
 * Plan entry for one training session of a user, adding to the inherited Training data a workout
 * id, the planned date and the date the session was done. A null done date means the session is
 * not completed yet, which getPlannedOrCompletedDate and the UserTrainings queries rely on.
 * Methods marked @Exclude are kept out of Firestore's object mapping.
 */
package org.brimeria.core.domain.model.userPlan;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.Date;

import org.brimeria.core.domain.model.plan.Training;
import org.parceler.Parcel;

@Parcel
public class UserTraining extends Training {

    String workoutId;

    // Date which is planned for training
    Date date;

    // Date where training is realized
    Date done;

    public Date getDate() {
        return date;
    }

    public Date getDone() {
        return done;
    }

    @Exclude
    public Date getPlannedOrCompletedDate() {
        // Example: planned Monday and done Tuesday returns Tuesday; with done null it falls back
        // to the planned date, and it returns null only when both are null.
        return done == null ? date : done;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    @Override
    @Exclude
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Training's own fields must match too, and the getClass check keeps a plain Training from
        // ever equalling a UserTraining.
        if (!super.equals(o)) return false;
        UserTraining that = (UserTraining) o;
        return Objects.equals(workoutId, that.workoutId) &&
            Objects.equals(date, that.date) && Objects.equals(done, that.done);
    }

    @Override
    @Exclude
    public int hashCode() {
        return Objects.hash(super.hashCode(), workoutId, date, done);
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDone(Date done) {
        this.done = done;
    }

    @Exclude
    public void setTraining(Training training) {
        // Copies only position, type and zones from the given Training; workoutId and both dates
        // keep their current values.
        setPos(training.getPos());
        setType(training.getType());
        setZones(training.getZones());
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
