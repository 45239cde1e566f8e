/*
 * A single cadence sample made of a cadence value, a step count and a long timestamp. Equality and
 * hashing use all three fields, so two samples with the same readings at the same time are equal.
 * The copy constructor gives an independent copy because every field is a primitive.
 */
package org.brimeria.core.domain.model.workout;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class CadenceData {

    int cadence;

    int steps;

    long ts;

    public CadenceData() {
    }

    public CadenceData(CadenceData other) {
        // A null source fails here with NullPointerException before any field is copied.
        Objects.requireNonNull(other);
        cadence = other.cadence;
        steps = other.steps;
        ts = other.ts;
    }

    public int getCadence() {
        return cadence;
    }

    public int getSteps() {
        return steps;
    }

    public long getTs() {
        return ts;
    }

    @Override
    @Exclude
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CadenceData that = (CadenceData) o;
        return cadence == that.cadence &&
            steps == that.steps &&
            ts == that.ts;
    }

    @Override
    @Exclude
    public int hashCode() {
        return Objects.hash(cadence, steps, ts);
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "CadenceData{" +
            "cadence=" + cadence +
            ", steps=" + steps +
            ", ts=" + ts +
            '}';
    }
}
