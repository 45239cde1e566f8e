/*
 * Carries a PausedStateContext through an Android Parcel as an id followed by its autoResumeTime
 * string. writeToParcel and CREATOR each start a new IdentityCollection and call the static write
 * or read. Those static methods take the collection as a parameter, so a caller that nests this
 * object in its own data can share one collection.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PausedStateContext$$Parcelable implements Parcelable, ParcelWrapper {

    public static final Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.PausedStateContext$$Parcelable> CREATOR = new Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.PausedStateContext$$Parcelable>() {

        public org.brimeria.core.domain.model.purchase.subscription.PausedStateContext$$Parcelable createFromParcel(Parcel parcel) {
            return new PausedStateContext$$Parcelable(PausedStateContext$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public org.brimeria.core.domain.model.purchase.subscription.PausedStateContext$$Parcelable[] newArray(int size) {
            return new org.brimeria.core.domain.model.purchase.subscription.PausedStateContext$$Parcelable[size];
        }
    };
    private org.brimeria.core.domain.model.purchase.subscription.PausedStateContext pausedStateContext$$0;

    public PausedStateContext$$Parcelable(PausedStateContext context) {
        pausedStateContext$$0 = context;
    }

    /**
     * When the id has already been read, the stored instance is returned, so two writes of one
     * object come back as one object. A new id is followed by exactly one string.
     */
    public static org.brimeria.core.domain.model.purchase.subscription.PausedStateContext read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (!identityMap.containsKey(id)) {
            // reserve a slot first so that a reference back to this instance is detected while its fields are read
            int reservedId = identityMap.reserve();
            PausedStateContext pausedStateContext = new PausedStateContext();
            identityMap.put(reservedId, pausedStateContext);
            // readString returns null for a null passed to writeString, so an unset autoResumeTime
            // survives the round trip.
            pausedStateContext.autoResumeTime = parcel.readString();
            identityMap.put(id, pausedStateContext);
            return pausedStateContext;
        } else if (identityMap.isReserved(id)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (PausedStateContext) identityMap.get(id);
        }
    }

    public static void write(PausedStateContext context, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(context);
        // Suppose the same context is written twice with one collection. The first call writes a
        // new id and the string, and the second writes only that id. read then returns the first
        // instance again for the second id.
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(context));
            parcel.writeString(context.autoResumeTime);
        }
    }

    /**
     * Zero means the parcel contents include no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(pausedStateContext$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the same object that was wrapped, not a copy.
     */
    public PausedStateContext getParcel() {
        return pausedStateContext$$0;
    }
}
