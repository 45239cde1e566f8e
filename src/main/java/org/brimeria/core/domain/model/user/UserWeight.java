/*
 * Value object for one weight entry; equality and hashing use both fields, so two entries with the
 * same weight and time count as one in sets or maps.
 */
package org.brimeria.core.domain.model.user;

import java.util.Date;
import java.util.Objects;

import org.parceler.Parcel;

/**
 * One weight entry of UserWeights: the weight and the moment it was recorded.
 */
@Parcel
public class UserWeight {

    float weight;
    Date date;

    public float getWeight() {
        return weight;
    }

    public Date getDate() {
        return date;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserWeight that = (UserWeight) o;
        // Float.compare makes NaN equal to NaN and tells 0.0f from -0.0f, unlike ==.
        return Float.compare(weight, that.weight) == 0 && Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(weight, date);
    }
}
