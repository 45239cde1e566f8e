/*
 * Moves an ExternalAccountIdentifiers object through an Android Parcel and back. writeToParcel
 * passes the wrapped instance to the static write with a new IdentityCollection, and
 * CREATOR.createFromParcel passes the parcel to the static read the same way and wraps what it
 * returns. Within one collection, an instance that was already written is sent again as only its
 * integer id, and read returns the same object for it. write and read must handle the three
 * strings in one matching order.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ExternalAccountIdentifiers$$Parcelable implements Parcelable, ParcelWrapper {

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the wrapper. Each
     * call starts its own IdentityCollection, so ids never carry over from one parcel to another.
     */
    public static final Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers$$Parcelable> CREATOR = new Parcelable.Creator<org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers$$Parcelable>() {

        public org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers$$Parcelable createFromParcel(Parcel parcel) {
            return new ExternalAccountIdentifiers$$Parcelable(ExternalAccountIdentifiers$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers$$Parcelable[] newArray(int size) {
            return new org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers$$Parcelable[size];
        }
    };
    private org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers externalAccountIdentifiers$$0;

    public ExternalAccountIdentifiers$$Parcelable(ExternalAccountIdentifiers identifiers) {
        externalAccountIdentifiers$$0 = identifiers;
    }

    /**
     * Reads the leading id first. An unseen id is followed by three strings that fill a new
     * instance. An id that is still reserved throws ParcelerRuntimeException. Any other known id
     * returns the stored instance and reads nothing more.
     */
    public static org.brimeria.core.domain.model.purchase.subscription.ExternalAccountIdentifiers read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (!identityMap.containsKey(id)) {
            // reserve a slot first so that a reference back to this instance is detected while its fields are read
            int reservedId = identityMap.reserve();
            ExternalAccountIdentifiers externalAccountIdentifiers = new ExternalAccountIdentifiers();
            identityMap.put(reservedId, externalAccountIdentifiers);
            // The parcel order is externalAccountId, then the profile id, then the account id,
            // which is not the declaration order. All three are strings, so a reorder here or in
            // write would swap values without any error.
            externalAccountIdentifiers.externalAccountId = parcel.readString();
            externalAccountIdentifiers.obfuscatedExternalProfileId = parcel.readString();
            externalAccountIdentifiers.obfuscatedExternalAccountId = parcel.readString();
            identityMap.put(id, externalAccountIdentifiers);
            return externalAccountIdentifiers;
        } else if (identityMap.isReserved(id)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (ExternalAccountIdentifiers) identityMap.get(id);
        }
    }

    public static void write(ExternalAccountIdentifiers identifiers, Parcel parcel, int i, IdentityCollection identityMap) {
        int id = identityMap.getKey(identifiers);
        // getKey gives -1 for an instance this collection has not seen. An instance it has seen is
        // written as its id alone, with no fields after it.
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // put assigns the id that read sees first; the field writes after it must keep
            // read's order.
            parcel.writeInt(identityMap.put(identifiers));
            parcel.writeString(identifiers.externalAccountId);
            parcel.writeString(identifiers.obfuscatedExternalProfileId);
            parcel.writeString(identifiers.obfuscatedExternalAccountId);
        }
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(externalAccountIdentifiers$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the instance stored by the constructor or createFromParcel as it is, without copying
     * it.
     */
    public ExternalAccountIdentifiers getParcel() {
        return externalAccountIdentifiers$$0;
    }
}
