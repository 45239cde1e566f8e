/*
 * Writes a SubscribeWithGoogleInfo to a Parcel as an int key followed by its five strings, and
 * rebuilds it from the same layout. write and read share one key scheme through
 * IdentityCollection: the first time an instance is seen, its key and fields go out; later
 * sightings in the same pass send the key alone; and read maps keys back to the instances it has
 * already built.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a SubscribeWithGoogleInfo so it can cross a Parcel; getParcel hands back the wrapped
 * instance.
 */
public class SubscribeWithGoogleInfo$$Parcelable implements Parcelable, ParcelWrapper<SubscribeWithGoogleInfo> {

    /**
     * Each createFromParcel starts a fresh IdentityCollection, so keys only resolve within the one
     * object being unparceled.
     */
    public static final Parcelable.Creator<SubscribeWithGoogleInfo$$Parcelable> CREATOR = new Parcelable.Creator<SubscribeWithGoogleInfo$$Parcelable>() {

        public SubscribeWithGoogleInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new SubscribeWithGoogleInfo$$Parcelable(SubscribeWithGoogleInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SubscribeWithGoogleInfo$$Parcelable[] newArray(int size) {
            return new SubscribeWithGoogleInfo$$Parcelable[size];
        }
    };
    /**
     * Kept as the reference passed in, not a copy; getParcel returns that same object.
     */
    private SubscribeWithGoogleInfo subscribeWithGoogleInfo$$0;

    public SubscribeWithGoogleInfo$$Parcelable(SubscribeWithGoogleInfo info) {
        subscribeWithGoogleInfo$$0 = info;
    }

    public static SubscribeWithGoogleInfo read(Parcel parcel, IdentityCollection identityMap) {
        // A known id is a repeat reference (or null, id 0) and no field data follows it.
        int id = parcel.readInt();
        if (!identityMap.containsKey(id)) {
            // The new instance is held under a reserved key while its fields are read; the id from
            // the parcel is mapped only once all five strings are in.
            int reservedId = identityMap.reserve();
            SubscribeWithGoogleInfo info = new SubscribeWithGoogleInfo();
            identityMap.put(reservedId, info);
            info.emailAddress = parcel.readString();
            info.familyName = parcel.readString();
            info.givenName = parcel.readString();
            info.profileId = parcel.readString();
            info.profileName = parcel.readString();
            // Mapping under the id read from the parcel lets later repeat keys from the writer
            // resolve to this same instance.
            identityMap.put(id, info);
            return info;
        } else if (identityMap.isReserved(id)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return identityMap.get(id);
        }
    }

    public static void write(SubscribeWithGoogleInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written in this pass; any other value is a key
        // already sent.
        int id = identityMap.getKey(info);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // The field writes keep read's order.
            parcel.writeInt(identityMap.put(info));
            parcel.writeString(info.emailAddress);
            parcel.writeString(info.familyName);
            parcel.writeString(info.givenName);
            parcel.writeString(info.profileId);
            parcel.writeString(info.profileName);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call restarts the keys, matching the fresh one
        // createFromParcel uses on the other side.
        write(subscribeWithGoogleInfo$$0, parcel, flags, new IdentityCollection());
    }

    public SubscribeWithGoogleInfo getParcel() {
        return subscribeWithGoogleInfo$$0;
    }
}
