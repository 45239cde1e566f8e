package org.brimeria.core.utils.links;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import us.a_2;
import us.e_2;

public class LinkAction$$Parcelable implements Parcelable, e_2

{

    public static final Parcelable.Creator<LinkAction$$Parcelable> CREATOR = new Parcelable.Creator<LinkAction$$Parcelable>() {

        @Override
        public LinkAction$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkAction$$Parcelable(LinkAction$$Parcelable.read(parcel, new a_2()));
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

    /**
     * Reads an identity int first. A repeated identity either raises the loop error or returns the
     * instance already stored for it, so one object comes back for repeated references.
     */
    public static LinkAction read(Parcel parcel, a_2 identityMap) {
        int identity = parcel.readInt();
        if (identityMap.a(identity)) {
            if (identityMap.d(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            int reservation = identityMap.g();
            // Reads the type and then the id, the same order write uses. Going through
            // createActionLink means type 0 comes back with EMPTY_ACTION_ID.
            LinkAction linkAction = LinkAction.createActionLink(parcel.readInt(), parcel.readString());
            identityMap.f(reservation, linkAction);
            identityMap.f(identity, linkAction);
            return linkAction;
        }

        return ((LinkAction) identityMap.b(identity));
    }

    /**
     * An instance already seen in this map is written as its identity only. Otherwise the new
     * identity, the type and the id follow, in the order read expects.
     */
    public static void write(LinkAction linkAction, Parcel parcel, int flags, a_2 identityMap) {
        int identity = identityMap.c(linkAction);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.e(linkAction));
        parcel.writeInt(linkAction.linkActionType);
        parcel.writeString(linkAction.actionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map for each call, so shared references are only recognised within this
        // one write.
        write(linkAction, parcel, flags, new a_2());
    }

    @Override
    public LinkAction getParcel() {
        return linkAction;
    }

}
