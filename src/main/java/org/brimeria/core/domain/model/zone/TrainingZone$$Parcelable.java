/*
 * Lets a TrainingZone travel through an Android Parcel as a few ints. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read, which
 * share one format: an identity key, then zone and time only the first time an instance is seen.
 * The identity table means an instance referenced twice in one parcel is written once and read
 * back as one shared object.
 */
package org.brimeria.core.domain.model.zone;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class TrainingZone$$Parcelable implements Parcelable, ParcelWrapper {

    private org.brimeria.core.domain.model.zone.TrainingZone trainingZone;

    public TrainingZone$$Parcelable(org.brimeria.core.domain.model.zone.TrainingZone trainingZone) {
        this.trainingZone = trainingZone;
    }

    @Override
    public org.brimeria.core.domain.model.zone.TrainingZone getParcel() {
        return trainingZone;
    }

    public static final Parcelable.Creator<TrainingZone$$Parcelable> CREATOR = new Parcelable.Creator<TrainingZone$$Parcelable>() {
        @Override
        public org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable createFromParcel(Parcel parcel) {
            return new org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable[] newArray(int size) {
            return new org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(trainingZone, parcel, flags, new IdentityCollection());
    }

    /**
     * A known instance costs a single int, its existing key. A new one writes the key returned by
     * put, then zone, then time, the exact order read consumes them in.
     */
    public static void write(TrainingZone trainingZone, Parcel parcel, int parcelFlags, IdentityCollection identity) {
        int identityHash = identity.getKey(trainingZone);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
        } else {
            parcel.writeInt(identity.put(trainingZone));
            parcel.writeInt(trainingZone.zone);
            parcel.writeInt(trainingZone.time);
        }
    }

    public static TrainingZone read(Parcel parcel, IdentityCollection identity) {
        TrainingZone trainingZone;

        int identity1 = parcel.readInt();
        // A key seen earlier in this parcel returns the stored object without reading more ints. A
        // key that is still only reserved means its object is half built, so the read cannot go on
        // and throws.
        if (identity.containsKey(identity1)) {
            if (identity.isReserved(identity1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TrainingZone) identity.get(identity1);
        }

        // The reserved slot marks the object as under construction while its fields are read.
        // Afterwards it is also stored under the key taken from the parcel, so later references to
        // that key resolve to this same instance.
        int key = identity.reserve();
        trainingZone = new TrainingZone();
        identity.put(key, trainingZone);
        trainingZone.zone = parcel.readInt();
        trainingZone.time = parcel.readInt();
        identity.put(identity1, trainingZone);
        return trainingZone;
    }

}
