/*
 * Describes one best segment of a workout by a type plus the timestamp and distance at its start
 * and end. Its distance, duration, pace and speed are derived from those four values rather than
 * stored. Equality and hashing cover all five stored fields, and the derived getters are excluded
 * from Firestore mapping.
 */
package org.brimeria.core.domain.model.workout;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class WorkoutBest {

    int type;

    //start interval values
    long startTs;
    int startDistance;

    //  end interval values
    long endTs;
    int endDistance;

    public WorkoutBest() {
        super();
    }


    public WorkoutBest(int type, long startTs, int startDistance, long endTs, int endDistance) {
        this.type = type;
        this.startTs = startTs;
        this.startDistance = startDistance;
        this.endTs = endTs;
        this.endDistance = endDistance;
    }

    @Override
    @Exclude
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        WorkoutBest that = (WorkoutBest) obj;
        return type == that.type &&
                startTs == that.startTs &&
                startDistance == that.startDistance &&
                endTs == that.endTs &&
                endDistance == that.endDistance;
    }

    @Exclude
    public int getDistance() {
        // End minus start, which is negative if the end distance is below the start.
        return endDistance - startDistance;
    }

    @Exclude
    public int getDuration() {
        // Divides the timestamp difference by 1000 and truncates. For example, a difference of
        // 2500 gives 2.
        return (int) ((endTs - startTs) / 1000);
    }

    public int getEndDistance() {
        return endDistance;
    }

    public long getEndTs() {
        return endTs;
    }

    @Exclude
    public float getPace() {
        // Seconds per distance unit, using float division. For example, 300 over 1000 gives 0.3,
        // and a distance of 0 yields an infinite or NaN float instead of an exception.
        return ((float) getDuration() / getDistance());
    }

    @Exclude
    public float getSpeed() {
        // The inverse of getPace: 1000 over 300 gives about 3.33. A duration under one second
        // truncates to 0, which gives an infinite or NaN float.
        return ((float) getDistance() / getDuration());
    }

    public int getStartDistance() {
        return startDistance;
    }

    public long getStartTs() {
        return startTs;
    }

    public int getType() {
        return type;
    }

    @Override
    @Exclude
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(type, startTs, startDistance, endTs, endDistance);
    }

    public void setEndDistance(int endDistance) {
        this.endDistance = endDistance;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public void setStartTs(long startTs) {
        this.startTs = startTs;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @Exclude
    public String toString() {
        return "WorkoutBest{" +
                "type=" + type +
                ", startTs=" + startTs +
                ", startDistance=" + startDistance +
                ", endTs=" + endTs +
                ", endDistance=" + endDistance +
                '}';
    }
}
