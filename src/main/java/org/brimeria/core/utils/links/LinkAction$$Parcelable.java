/*
 * Writes a LinkAction into an Android Parcel and rebuilds it, using Parceler's identity scheme.
 * Each object is written as an identity number followed by its type int and action id string, and
 * read expects that same order. An IdentityCollection maps identities to instances, so an object
 * already seen in the same pass is written once as just its identity and read back as the same
 * instance.
 */
package org.brimeria.core.utils.links;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class LinkAction$$Parcelable implements Parcelable, ParcelWrapper

{

    public static final Parcelable.Creator<LinkAction$$Parcelable> CREATOR = new Parcelable.Creator<LinkAction$$Parcelable>() {

        @Override
        public LinkAction$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkAction$$Parcelable(LinkAction$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkAction$$Parcelable[] newArray(int size) {
            return new LinkAction$$Parcelable[size];
        }

    };

    private LinkAction linkAction;

    public LinkAction$$Parcelable(LinkAction linkAction) {
        this.linkAction = linkAction;
    }

    public static LinkAction read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity that is still only reserved means the object is being built while it
        // refers to itself, which cannot be resolved, so reading stops.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            int reservation = identityMap.reserve();
            // This goes through createActionLink, so a type of 0 is read back with the empty
            // action id whatever string was stored, and a null string throws.
            LinkAction linkAction = LinkAction.createActionLink(parcel.readInt(), parcel.readString());
            identityMap.put(reservation, linkAction);
            identityMap.put(identity, linkAction);
            return linkAction;
        }

        return ((LinkAction) identityMap.get(identity));
    }

    public static void write(LinkAction linkAction, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(linkAction);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(linkAction));
        parcel.writeInt(linkAction.linkActionType);
        parcel.writeString(linkAction.actionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(linkAction, parcel, flags, new IdentityCollection());
    }

    @Override
    public LinkAction getParcel() {
        return linkAction;
    }

}
