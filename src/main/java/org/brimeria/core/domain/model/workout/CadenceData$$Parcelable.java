/*
 * Moves a CadenceData sample through an Android Parcel as an identity key followed by steps,
 * cadence and timestamp. write and read are static so container wrappers can call them with their
 * own shared IdentityCollection. writeToParcel and CREATOR each start a new map for a standalone
 * sample. read must take the int, int, long values in the order write emits them, or each field
 * lands in the wrong slot.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class CadenceData$$Parcelable implements Parcelable, ParcelWrapper<CadenceData> {

    private CadenceData cadenceData$$0;

    public static final Creator<CadenceData$$Parcelable> CREATOR = new Creator<CadenceData$$Parcelable>() {
        @Override
        public CadenceData$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new CadenceData$$Parcelable(CadenceData$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public CadenceData$$Parcelable[] newArray(int size) {
            return new CadenceData$$Parcelable[size];
        }
    };

    public CadenceData$$Parcelable(CadenceData CadenceData$$2) {
        cadenceData$$0 = CadenceData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(cadenceData$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(CadenceData cadenceData$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(cadenceData$$1);
        // A key other than -1 means the same instance was already written in this parcel, so only
        // the key is emitted.
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            int identity$$1 = identityMap$$0.put(cadenceData$$1);
            parcel$$2.writeInt(identity$$1);
            // Steps go before cadence here, although the class declares cadence first; read keeps
            // this same order.
            parcel$$2.writeInt(cadenceData$$1.steps);
            parcel$$2.writeInt(cadenceData$$1.cadence);
            parcel$$2.writeLong(cadenceData$$1.ts);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CadenceData getParcel() {
        return cadenceData$$0;
    }

    public static CadenceData read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        // A known key returns the earlier object, unless that key is still reserved, which signals
        // a reference cycle and aborts the read.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (CadenceData) identityMap$$1.get(identity$$2);
            }
        } else {
            int identity$$3 = identityMap$$1.reserve();
            CadenceData cadenceData$$3;
            cadenceData$$3 = new CadenceData();
            // The empty object is registered before its fields are filled, then registered again
            // at the end under the key taken from the parcel.
            identityMap$$1.put(identity$$3, cadenceData$$3);
            cadenceData$$3.steps = parcel$$3.readInt();
            cadenceData$$3.cadence = parcel$$3.readInt();
            cadenceData$$3.ts = parcel$$3.readLong();
            identityMap$$1.put(identity$$2, cadenceData$$3);
            return cadenceData$$3;
        }
    }
}
