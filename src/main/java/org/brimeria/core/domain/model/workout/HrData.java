/*
 * A heart-rate sample: an int reading with a long timestamp, compared and hashed on both values.
 */
package org.brimeria.core.domain.model.workout;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class HrData {

    int hr;

    long ts;

    public HrData() {
    }

    public HrData(HrData other) {
        // Rejects a null source up front; both fields are primitives, so the copy is fully
        // independent of the source.
        Objects.requireNonNull(other);
        hr = other.hr;
        ts = other.ts;
    }

    public int getHr() {
        return hr;
    }

    public long getTs() {
        return ts;
    }

    @Override
    @Exclude
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HrData hrData = (HrData) o;
        return hr == hrData.hr &&
            ts == hrData.ts;
    }

    @Override
    @Exclude
    public int hashCode() {
        return Objects.hash(hr, ts);
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
