/*
 * Writes a SubscriptionPurchaseLineItem to a Parcel as an id, the nested AutoRenewingPlan,
 * productId, expiryTime and the nested PrepaidPlan, and reads it back in that order. The nested
 * plans go through their own wrappers' static read and write with the same IdentityCollection. Ids
 * therefore come from one sequence for the whole tree, and an instance reached twice is written in
 * full only once. writeToParcel and CREATOR each begin a new collection.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SubscriptionPurchaseLineItem$$Parcelable implements Parcelable, ParcelWrapper {

    public static final Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem$$Parcelable> CREATOR = new Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem$$Parcelable>() {

        public org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem$$Parcelable createFromParcel(Parcel parcel) {
            return new SubscriptionPurchaseLineItem$$Parcelable(SubscriptionPurchaseLineItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem$$Parcelable[] newArray(int size) {
            return new org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem$$Parcelable[size];
        }
    };
    private org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem subscriptionPurchaseLineItem$$0;

    public SubscriptionPurchaseLineItem$$Parcelable(SubscriptionPurchaseLineItem item) {
        subscriptionPurchaseLineItem$$0 = item;
    }

    public static org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseLineItem read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (!identityMap.containsKey(id)) {
            // reserve a slot first so that a reference back to this instance is detected while its fields are read
            int reservedId = identityMap.reserve();
            SubscriptionPurchaseLineItem subscriptionPurchaseLineItem = new SubscriptionPurchaseLineItem();
            identityMap.put(reservedId, subscriptionPurchaseLineItem);
            // Each nested read consumes its own id and fields from the same parcel, so it must sit
            // exactly where write emitted it. Moving productId above this line without doing the
            // same in write would misread every value after it.
            subscriptionPurchaseLineItem.autoRenewingPlan = AutoRenewingPlan$$Parcelable.read(parcel, identityMap);
            subscriptionPurchaseLineItem.productId = parcel.readString();
            subscriptionPurchaseLineItem.expiryTime = parcel.readString();
            // The PrepaidPlan comes last here because write emits it after the two strings.
            subscriptionPurchaseLineItem.prepaidPlan = PrepaidPlan$$Parcelable.read(parcel, identityMap);
            identityMap.put(id, subscriptionPurchaseLineItem);
            return subscriptionPurchaseLineItem;
        } else if (identityMap.isReserved(id)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (SubscriptionPurchaseLineItem) identityMap.get(id);
        }
    }

    public static void write(SubscriptionPurchaseLineItem item, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(item);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // The item's id is taken before the nested writes, so the item gets an id that comes
            // before the ids of its plans.
            parcel.writeInt(identityMap.put(item));
            // The shared identityMap and i are passed down, so a plan already written in this pass
            // is written again only as its id.
            AutoRenewingPlan$$Parcelable.write(item.autoRenewingPlan, parcel, i, identityMap);
            parcel.writeString(item.productId);
            parcel.writeString(item.expiryTime);
            PrepaidPlan$$Parcelable.write(item.prepaidPlan, parcel, i, identityMap);
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(subscriptionPurchaseLineItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the stored item itself, not a copy.
     */
    public SubscriptionPurchaseLineItem getParcel() {
        return subscriptionPurchaseLineItem$$0;
    }
}
