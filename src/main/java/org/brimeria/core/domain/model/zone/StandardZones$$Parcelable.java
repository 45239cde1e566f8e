/*
 * Moves a StandardZones across a Parcel as an int key and then its four doubles, and rebuilds it
 * from that same layout. Within one pass, write and read share key numbering through
 * IdentityCollection, so a repeated instance costs only its key and comes back as the same object.
 */
package org.brimeria.core.domain.model.zone;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for StandardZones. An instance repeated within one pass is written as its key
 * only; null is key 0.
 */
public class StandardZones$$Parcelable implements Parcelable, ParcelWrapper<StandardZones> {

    private StandardZones standardZones$$0;

    /**
     * Every createFromParcel uses a new IdentityCollection, matching the new one writeToParcel
     * makes, so keys never carry over between parcels.
     */
    public static final Creator<StandardZones$$Parcelable> CREATOR = new Creator<StandardZones$$Parcelable>() {
        @Override
        public StandardZones$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new StandardZones$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public StandardZones$$Parcelable[] newArray(int size) {
            return new StandardZones$$Parcelable[size];
        }
    };

    public StandardZones$$Parcelable(StandardZones standardZones$$1) {
        standardZones$$0 = standardZones$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(standardZones$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(StandardZones standardZones$$2, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // A result of -1 means the instance is new to this pass; its key and all four thresholds
        // follow.
        int identity$$0 = identityMap$$0.getKey(standardZones$$2);
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            // For one fresh instance this is a 4-byte key plus 32 bytes of doubles; a repeat
            // writes the 4-byte key only.
            parcel$$2.writeInt(identityMap$$0.put(standardZones$$2));
            // Written blue, green, yellow, red; read uses the same order.
            parcel$$2.writeDouble(standardZones$$2.blue);
            parcel$$2.writeDouble(standardZones$$2.green);
            parcel$$2.writeDouble(standardZones$$2.yellow);
            parcel$$2.writeDouble(standardZones$$2.red);
        }
    }

    public static StandardZones read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1.get(identity$$1);
        }
        // A reserved key holds the new instance while its doubles are read; the parcel's id is
        // mapped only after the fourth one.
        int identity$$2 = identityMap$$1.reserve();
        StandardZones standardZones$$3 = new StandardZones();
        identityMap$$1.put(identity$$2, standardZones$$3);
        standardZones$$3.blue = parcel$$3.readDouble();
        standardZones$$3.green = parcel$$3.readDouble();
        standardZones$$3.yellow = parcel$$3.readDouble();
        standardZones$$3.red = parcel$$3.readDouble();
        // This mapping is what later repeat keys from the same parcel resolve to.
        identityMap$$1.put(identity$$1, standardZones$$3);
        return standardZones$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public StandardZones getParcel() {
        return standardZones$$0;
    }
}
