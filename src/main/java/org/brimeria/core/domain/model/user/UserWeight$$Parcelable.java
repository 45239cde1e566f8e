/*
 * Moves a UserWeight across a Parcel as an int key, then its float weight and its Date as a
 * serialized object, and rebuilds it from that layout. write and read each keep one
 * IdentityCollection per pass, so an instance seen again is sent and restored by key rather than
 * copied twice.
 */
package org.brimeria.core.domain.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for UserWeight. An instance repeated within one pass is written as its key
 * only; null is key 0.
 */
public class UserWeight$$Parcelable implements Parcelable, ParcelWrapper<UserWeight> {

    private UserWeight userWeight$$0;

    /**
     * createFromParcel gets a fresh IdentityCollection, the counterpart of the one writeToParcel
     * creates.
     */
    public static final Creator<UserWeight$$Parcelable> CREATOR = new Creator<UserWeight$$Parcelable>() {
        @Override
        public UserWeight$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new UserWeight$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public UserWeight$$Parcelable[] newArray(int size) {
            return new UserWeight$$Parcelable[size];
        }
    };

    public UserWeight$$Parcelable(UserWeight userWeight$$1) {
        userWeight$$0 = userWeight$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(userWeight$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(UserWeight userWeight$$2, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // -1 means this instance has no key yet in this pass.
        int identity$$0 = identityMap$$0.getKey(userWeight$$2);
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            parcel$$2.writeInt(identityMap$$0.put(userWeight$$2));
            // weight, then date; read uses the same order.
            parcel$$2.writeFloat(userWeight$$2.weight);
            // The Date goes through Java serialization, so a null date is written as null and
            // comes back null from readSerializable.
            parcel$$2.writeSerializable(userWeight$$2.date);
        }
    }

    public static UserWeight read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1.get(identity$$1);
        }
        // The instance gets a reserved key before its fields are read, and the parcel's id is
        // mapped only after both fields are in.
        int identity$$2 = identityMap$$1.reserve();
        UserWeight userWeight$$3 = new UserWeight();
        identityMap$$1.put(identity$$2, userWeight$$3);
        userWeight$$3.weight = parcel$$3.readFloat();
        // The cast holds as long as write put a Date, or null, in this position.
        userWeight$$3.date = (Date) parcel$$3.readSerializable();
        identityMap$$1.put(identity$$1, userWeight$$3);
        return userWeight$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserWeight getParcel() {
        return userWeight$$0;
    }
}
