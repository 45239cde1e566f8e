/*
 * Carries a SubscriptionState across an Android Parcel. The identity key is written first and then
 * the constant's name, or null. read consumes the same two values and rebuilds the constant with
 * Enum.valueOf. Shared IdentityCollection handling makes a constant seen twice in one parcel come
 * back as a key lookup.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SubscriptionState$$Parcelable implements Parcelable, ParcelWrapper<SubscriptionState> {
    public static final Parcelable.Creator<SubscriptionState$$Parcelable> CREATOR = new Parcelable.Creator<SubscriptionState$$Parcelable>() {
        @Override
        public SubscriptionState$$Parcelable createFromParcel(Parcel parcel) {
            return new SubscriptionState$$Parcelable(SubscriptionState$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public SubscriptionState$$Parcelable[] newArray(int size) {
            return new SubscriptionState$$Parcelable[size];
        }
    };
    private SubscriptionState subscriptionState$$0;

    public SubscriptionState$$Parcelable(SubscriptionState subscriptionState) {
        this.subscriptionState$$0 = subscriptionState;
    }

    /**
     * No key is reserved here, because an enum has no fields that could lead back to it while it
     * is being built.
     */
    public static SubscriptionState read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (SubscriptionState) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        String name = parcel.readString();
        // A null name restores null. A name that matches no constant makes Enum.valueOf throw
        // IllegalArgumentException.
        SubscriptionState subscriptionState = name == null ? null : Enum.valueOf(SubscriptionState.class, name);
        identityMap.put(identity, subscriptionState);
        return subscriptionState;
    }

    public static void write(SubscriptionState subscriptionState, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A constant already written into this collection is written as its key alone.
        int identity = identityMap.getKey(subscriptionState);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(subscriptionState));
        parcel.writeString(subscriptionState == null ? null : subscriptionState.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SubscriptionState getParcel() {
        return this.subscriptionState$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.subscriptionState$$0, parcel, flags, new IdentityCollection());
    }
}
