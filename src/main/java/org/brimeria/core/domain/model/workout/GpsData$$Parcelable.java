/*
 * Carries one GpsData fix across an Android Parcel as identity key, location point, speed,
 * altitude, track number and timestamp. GeoPointConverter handles the point on both sides and
 * Parcel primitives handle the other fields; read must take them in exactly this order. The static
 * write and read take a caller-supplied IdentityCollection, so an enclosing wrapper can share one
 * map across a whole object graph. writeToParcel and CREATOR each begin with a new map.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class GpsData$$Parcelable implements Parcelable, ParcelWrapper<GpsData> {

    private GpsData gpsData$$0;

    public static final Creator<GpsData$$Parcelable> CREATOR = new Creator<GpsData$$Parcelable>() {
        @Override
        public GpsData$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new GpsData$$Parcelable(GpsData$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public GpsData$$Parcelable[] newArray(int size) {
            return new GpsData$$Parcelable[size];
        }
    };

    public GpsData$$Parcelable(GpsData GpsData$$2) {
        gpsData$$0 = GpsData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(gpsData$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(GpsData gpsData$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(gpsData$$1);
        // A repeated instance is written as its key alone, and read maps that key back to the
        // first object.
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            int identity$$1 = identityMap$$0.put(gpsData$$1);
            parcel$$2.writeInt(identity$$1);
            (new GeoPointConverter()).toParcel(gpsData$$1.point, parcel$$2);
            // The point was just written by GeoPointConverter. Speed, altitude, track and
            // timestamp follow in an order that differs from the field declarations, and read
            // mirrors it.
            parcel$$2.writeFloat(gpsData$$1.spd);
            parcel$$2.writeDouble(gpsData$$1.alt);
            parcel$$2.writeInt(gpsData$$1.trk);
            parcel$$2.writeLong(gpsData$$1.ts);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GpsData getParcel() {
        return gpsData$$0;
    }

    public static GpsData read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$2)) {
            // A reserved key belongs to an object whose fields are still being read, so meeting it
            // again is a cycle and reading throws.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (GpsData) identityMap$$1.get(identity$$2);
            }
        } else {
            int identity$$3 = identityMap$$1.reserve();
            GpsData gpsData$$3;
            gpsData$$3 = new GpsData();
            identityMap$$1.put(identity$$3, gpsData$$3);
            // Uses the same converter type as write, so the point's data is consumed exactly as it
            // was produced.
            gpsData$$3.point = (new GeoPointConverter()).fromParcel(parcel$$3);
            gpsData$$3.spd = parcel$$3.readFloat();
            gpsData$$3.alt = parcel$$3.readDouble();
            gpsData$$3.trk = parcel$$3.readInt();
            gpsData$$3.ts = parcel$$3.readLong();
            identityMap$$1.put(identity$$2, gpsData$$3);
            return gpsData$$3;
        }
    }
}
