/*
 * Carries a SubscriptionPurchaseV2 across an Android Parcel by writing its fields in a fixed order
 * and reading them back in that same order. Every nested object is handed to its own wrapper's
 * static read or write, and one IdentityCollection is passed down the whole tree, so an instance
 * that appears twice is written once and later only by its integer key. The read and write
 * sequences must stay in step field for field, since the parcel holds no field names and any
 * mismatch shifts every later value. The inherited Purchase fields go last, through
 * PurchaseFieldAccessors.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.brimeria.core.domain.model.purchase.PurchaseFieldAccessors;
import org.brimeria.core.domain.model.purchase.PurchaseParcelConverter;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SubscriptionPurchaseV2$$Parcelable implements Parcelable, ParcelWrapper<SubscriptionPurchaseV2> {
    /**
     * Each createFromParcel call starts a new IdentityCollection, so identity keys only resolve
     * within one parcel.
     */
    public static final Parcelable.Creator<SubscriptionPurchaseV2$$Parcelable> CREATOR = new Parcelable.Creator<SubscriptionPurchaseV2$$Parcelable>() {
        @Override
        public SubscriptionPurchaseV2$$Parcelable createFromParcel(Parcel parcel) {
            return new SubscriptionPurchaseV2$$Parcelable(SubscriptionPurchaseV2$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public SubscriptionPurchaseV2$$Parcelable[] newArray(int size) {
            return new SubscriptionPurchaseV2$$Parcelable[size];
        }
    };
    private SubscriptionPurchaseV2 subscriptionPurchaseV2$$0;

    public SubscriptionPurchaseV2$$Parcelable(SubscriptionPurchaseV2 subscriptionPurchaseV2) {
        this.subscriptionPurchaseV2$$0 = subscriptionPurchaseV2;
    }

    public static SubscriptionPurchaseV2 read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key that is already known and fully built returns the same instance. A key that is
        // still only reserved means the object refers back to itself while being built, so reading
        // stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (SubscriptionPurchaseV2) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The new instance is put under a freshly reserved key before its fields are read. It is
        // put under the key read from the parcel only after every field is set.
        int reservedIdentity = identityMap.reserve();
        SubscriptionPurchaseV2 subscriptionPurchaseV2 = new SubscriptionPurchaseV2();
        identityMap.put(reservedIdentity, subscriptionPurchaseV2);
        subscriptionPurchaseV2.externalAccountIdentifiers = ExternalAccountIdentifiers$$Parcelable.read(parcel, identityMap);
        subscriptionPurchaseV2.kind = parcel.readString();
        subscriptionPurchaseV2.linkedPurchaseToken = parcel.readString();
        // Enums travel as their name, and a null name gives null. A name with no matching constant
        // makes Enum.valueOf throw IllegalArgumentException.
        String acknowledgementStateName = parcel.readString();
        subscriptionPurchaseV2.acknowledgementState = acknowledgementStateName == null ? null : Enum.valueOf(AcknowledgementState.class, acknowledgementStateName);
        String subscriptionStateName = parcel.readString();
        subscriptionPurchaseV2.subscriptionState = subscriptionStateName == null ? null : Enum.valueOf(SubscriptionState.class, subscriptionStateName);
        subscriptionPurchaseV2.latestNotificationType = parcel.readInt();
        // testPurchase is typed Object, so its encoding is left entirely to
        // PurchaseParcelConverter, and write must use the same converter.
        subscriptionPurchaseV2.testPurchase = new PurchaseParcelConverter().fromParcel(parcel);
        // A count of -1 restores a null list, as write emits for null. A count of 0 gives an empty
        // list, and 2 reads two line items in order.
        int lineItemCount = parcel.readInt();
        ArrayList<SubscriptionPurchaseLineItem> arrayList = null;
        if (lineItemCount >= 0) {
            arrayList = new ArrayList<>(lineItemCount);
            for (int index = 0; index < lineItemCount; index++) {
                arrayList.add(SubscriptionPurchaseLineItem$$Parcelable.read(parcel, identityMap));
            }
        }
        subscriptionPurchaseV2.lineItems = arrayList;
        subscriptionPurchaseV2.canceledStateContext = CanceledStateContext$$Parcelable.read(parcel, identityMap);
        subscriptionPurchaseV2.subscribeWithGoogleInfo = SubscribeWithGoogleInfo$$Parcelable.read(parcel, identityMap);
        subscriptionPurchaseV2.regionCode = parcel.readString();
        // The boolean is stored as an int, and only exactly 1 reads as true.
        subscriptionPurchaseV2.replacedByAnotherPurchase = parcel.readInt() == 1;
        subscriptionPurchaseV2.startTime = parcel.readString();
        subscriptionPurchaseV2.pausedStateContext = PausedStateContext$$Parcelable.read(parcel, identityMap);
        subscriptionPurchaseV2.latestOrderId = parcel.readString();
        // The superclass fields are set through the accessors in the order write emits them:
        // token, product, verifiedAt as a long, packageName, userId.
        PurchaseFieldAccessors.accessPurchase$FS$purchaseToken(subscriptionPurchaseV2, parcel.readString());
        PurchaseFieldAccessors.accessPurchase$FS$product(subscriptionPurchaseV2, parcel.readString());
        PurchaseFieldAccessors.accessPurchase$FS$verifiedAt(subscriptionPurchaseV2, parcel.readLong());
        PurchaseFieldAccessors.accessPurchase$FS$packageName(subscriptionPurchaseV2, parcel.readString());
        PurchaseFieldAccessors.accessPurchase$FS$userId(subscriptionPurchaseV2, parcel.readString());
        identityMap.put(identity, subscriptionPurchaseV2);
        return subscriptionPurchaseV2;
    }

    /**
     * If this collection already holds the object, only its key is written. Otherwise a new key is
     * written, followed by the fields in exactly the order read consumes them.
     */
    public static void write(SubscriptionPurchaseV2 subscriptionPurchaseV2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(subscriptionPurchaseV2);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(subscriptionPurchaseV2));
        ExternalAccountIdentifiers$$Parcelable.write(subscriptionPurchaseV2.externalAccountIdentifiers, parcel, flags, identityMap);
        parcel.writeString(subscriptionPurchaseV2.kind);
        parcel.writeString(subscriptionPurchaseV2.linkedPurchaseToken);
        parcel.writeString(subscriptionPurchaseV2.acknowledgementState == null ? null : subscriptionPurchaseV2.acknowledgementState.name());
        parcel.writeString(subscriptionPurchaseV2.subscriptionState != null ? subscriptionPurchaseV2.subscriptionState.name() : null);
        parcel.writeInt(subscriptionPurchaseV2.latestNotificationType);
        new PurchaseParcelConverter().toParcel(subscriptionPurchaseV2.testPurchase, parcel);
        // Null is written as -1 so that read can tell a null list from an empty one.
        if (subscriptionPurchaseV2.lineItems == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(subscriptionPurchaseV2.lineItems.size());
            for (SubscriptionPurchaseLineItem subscriptionPurchaseLineItem : subscriptionPurchaseV2.lineItems) {
                SubscriptionPurchaseLineItem$$Parcelable.write(subscriptionPurchaseLineItem, parcel, flags, identityMap);
            }
        }
        CanceledStateContext$$Parcelable.write(subscriptionPurchaseV2.canceledStateContext, parcel, flags, identityMap);
        SubscribeWithGoogleInfo$$Parcelable.write(subscriptionPurchaseV2.subscribeWithGoogleInfo, parcel, flags, identityMap);
        parcel.writeString(subscriptionPurchaseV2.regionCode);
        parcel.writeInt(subscriptionPurchaseV2.replacedByAnotherPurchase ? 1 : 0);
        parcel.writeString(subscriptionPurchaseV2.startTime);
        PausedStateContext$$Parcelable.write(subscriptionPurchaseV2.pausedStateContext, parcel, flags, identityMap);
        parcel.writeString(subscriptionPurchaseV2.latestOrderId);
        parcel.writeString(PurchaseFieldAccessors.accessPurchase$FG$purchaseToken(subscriptionPurchaseV2));
        parcel.writeString(PurchaseFieldAccessors.accessPurchase$FG$product(subscriptionPurchaseV2));
        parcel.writeLong(PurchaseFieldAccessors.accessPurchase$FG$verifiedAt(subscriptionPurchaseV2));
        parcel.writeString(PurchaseFieldAccessors.accessPurchase$FG$packageName(subscriptionPurchaseV2));
        parcel.writeString(PurchaseFieldAccessors.accessPurchase$FG$userId(subscriptionPurchaseV2));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public SubscriptionPurchaseV2 getParcel() {
        return this.subscriptionPurchaseV2$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write uses its own IdentityCollection, so keys are never shared between
        // separate parcels.
        write(this.subscriptionPurchaseV2$$0, parcel, flags, new IdentityCollection());
    }
}
