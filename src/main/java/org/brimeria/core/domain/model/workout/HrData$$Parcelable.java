/*
 * Sends an HrData sample through an Android Parcel as an identity key, the heart-rate int and the
 * timestamp long, and rebuilds it from them in that same order. Callers holding a wider object
 * graph use the static write and read with their shared IdentityCollection. writeToParcel and
 * CREATOR start a fresh map per parcel.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class HrData$$Parcelable implements Parcelable, ParcelWrapper<HrData> {

    private HrData hrData$$0;

    public static final Creator<HrData$$Parcelable> CREATOR = new Creator<HrData$$Parcelable>() {
        @Override
        public HrData$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new HrData$$Parcelable(HrData$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public HrData$$Parcelable[] newArray(int size) {
            return new HrData$$Parcelable[size];
        }
    };

    public HrData$$Parcelable(HrData hrData$$2) {
        hrData$$0 = hrData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(hrData$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(HrData hrData$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(hrData$$1);
        // A known instance is written as its key alone, so shared samples stay shared after
        // reading.
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            int identity$$1 = identityMap$$0.put(hrData$$1);
            parcel$$2.writeInt(identity$$1);
            parcel$$2.writeInt(hrData$$1.hr);
            parcel$$2.writeLong(hrData$$1.ts);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HrData getParcel() {
        return hrData$$0;
    }

    public static HrData read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        // A reserved key belongs to an object still being filled, so finding it again means a
        // cycle and reading aborts; a completed object is returned directly.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (HrData) identityMap$$1.get(identity$$2);
            }
        } else {
            int identity$$3 = identityMap$$1.reserve();
            HrData hrData$$3;
            hrData$$3 = new HrData();
            // Registered under the reserved key before its fields are read, then under the
            // parcel's key once both fields are set.
            identityMap$$1.put(identity$$3, hrData$$3);
            hrData$$3.hr = parcel$$3.readInt();
            hrData$$3.ts = parcel$$3.readLong();
            identityMap$$1.put(identity$$2, hrData$$3);
            return hrData$$3;
        }
    }
}
