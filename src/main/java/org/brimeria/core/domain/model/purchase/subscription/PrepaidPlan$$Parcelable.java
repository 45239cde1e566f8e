/*
 * Sends a PrepaidPlan through an Android Parcel as an identity id plus its allowExtendAfterTime
 * string. write puts the object into the IdentityCollection to get that id, and read uses the same
 * id to return an instance it has already rebuilt. writeToParcel and createFromParcel each begin
 * with an empty collection.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PrepaidPlan$$Parcelable implements Parcelable, ParcelWrapper {

    public static final Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan$$Parcelable> CREATOR = new Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan$$Parcelable>() {

        public org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan$$Parcelable createFromParcel(Parcel parcel) {
            return new PrepaidPlan$$Parcelable(PrepaidPlan$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan$$Parcelable[] newArray(int size) {
            return new org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan$$Parcelable[size];
        }
    };
    private org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan prepaidPlan$$0;

    public PrepaidPlan$$Parcelable(PrepaidPlan plan) {
        prepaidPlan$$0 = plan;
    }

    /**
     * A new id means one string follows, read into a new PrepaidPlan. An id still reserved means
     * reading reached this plan again before it finished, so it throws. Otherwise the earlier
     * instance is returned.
     */
    public static org.brimeria.core.domain.model.purchase.subscription.PrepaidPlan read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (!identityMap.containsKey(id)) {
            // reserve a slot first so that a reference back to this instance is detected while its fields are read
            int reservedId = identityMap.reserve();
            PrepaidPlan prepaidPlan = new PrepaidPlan();
            identityMap.put(reservedId, prepaidPlan);
            // A null value written by writeString comes back here as null.
            prepaidPlan.allowExtendAfterTime = parcel.readString();
            identityMap.put(id, prepaidPlan);
            return prepaidPlan;
        } else if (identityMap.isReserved(id)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (PrepaidPlan) identityMap.get(id);
        }
    }

    public static void write(PrepaidPlan plan, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(plan);
        // A plan already in the collection is written as its id alone. read then returns the
        // instance it built for that id, so shared references stay shared.
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(plan));
            parcel.writeString(plan.allowExtendAfterTime);
        }
    }

    /**
     * No file descriptors are written, so this returns zero.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(prepaidPlan$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Gives back the wrapped plan itself.
     */
    public PrepaidPlan getParcel() {
        return prepaidPlan$$0;
    }
}
