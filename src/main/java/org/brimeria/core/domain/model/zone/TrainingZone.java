/*
 * Value type pairing a zone number with a time, both ints, with equality and hashing on both
 * fields. The fields are package-visible so the parcel wrapper in this package can set them
 * directly.
 */
package org.brimeria.core.domain.model.zone;

import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class TrainingZone {

    int time;

    int zone;

    /**
     * Leaves both fields at 0; read relies on this constructor and fills the fields afterwards.
     */
    public TrainingZone() {
    }

    /**
     * Arguments come zone first, then time, the reverse of the field order.
     */
    public TrainingZone(final int zone, final int time) {
        this.time = time;
        this.zone = zone;
    }

    public TrainingZone(TrainingZone zone) {
        this.time = zone.time;
        this.zone = zone.zone;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TrainingZone zone = (TrainingZone) o;
        return time == zone.time && this.zone == zone.zone;
    }

    public int getTime() {
        return time;
    }

    public void setTime(final int time) {
        this.time = time;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    /**
     * Hashes the same two fields equals compares, so equal zones land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(time, zone);
    }
}
