/*
 * Lets a UserDay cross Android Parcel boundaries through Parceler. writeToParcel and CREATOR start
 * with an empty IdentityCollection. UserHistory$$Parcelable instead calls the static write and
 * read with its own shared map, so a repeated UserDay instance inside one history is written once.
 * The fields go out as four ints and then the day string, and read must take them in that exact
 * order or every later value in the parcel shifts.
 */
package org.brimeria.core.domain.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserDay$$Parcelable
    implements Parcelable, ParcelWrapper<UserDay>
{

    private UserDay userDay$$0;

    public static final Creator<UserDay$$Parcelable> CREATOR = new Creator<UserDay$$Parcelable>() {


        public UserDay$$Parcelable createFromParcel(Parcel parcel$$8) {
            return new UserDay$$Parcelable(UserDay$$Parcelable.read(parcel$$8, new IdentityCollection()));
        }

        public UserDay$$Parcelable[] newArray(int size) {
            return new UserDay$$Parcelable[size] ;
        }

    }
    ;

    public UserDay$$Parcelable(UserDay userDay$$2) {
        userDay$$0 = userDay$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(userDay$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserDay userDay$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$7) {
        // A non-negative key means this instance was already written with this map, so only its id
        // is emitted.
        int identity$$7 = identityMap$$7 .getKey( userDay$$1);
        if (identity$$7 != -1) {
            parcel$$3 .writeInt(identity$$7);
        } else {
            parcel$$3 .writeInt(identityMap$$7 .put( userDay$$1));
            parcel$$3 .writeInt(userDay$$1.duration);
            parcel$$3 .writeInt(userDay$$1.distance);
            parcel$$3 .writeInt(userDay$$1.count);
            parcel$$3 .writeInt(userDay$$1.calories);
            parcel$$3 .writeString(userDay$$1.day);
        }
    }

    public int describeContents() {
        return 0;
    }

    public UserDay getParcel() {
        return userDay$$0;
    }

    public static UserDay read(Parcel parcel$$5, IdentityCollection identityMap$$9) {
        int identity$$9 = parcel$$5 .readInt();
        if (identityMap$$9 .containsKey(identity$$9)) {
            // Reserved means this id is still being built higher up the call chain, which signals
            // a reference cycle.
            if (identityMap$$9 .isReserved(identity$$9)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserDay) identityMap$$9 .get(identity$$9));
        } else {
            // The new object is registered under a reserved id before its fields are read. It is
            // then stored again under the id taken from the parcel, so later back-references
            // resolve to it.
            int assignedId$$3 = identityMap$$9 .reserve();
            UserDay userDay$$4 = new UserDay();
            identityMap$$9 .put( assignedId$$3, userDay$$4);
            userDay$$4.duration = parcel$$5 .readInt();
            userDay$$4.distance = parcel$$5 .readInt();
            userDay$$4.count = parcel$$5 .readInt();
            userDay$$4.calories = parcel$$5 .readInt();
            userDay$$4.day = parcel$$5 .readString();
            identityMap$$9 .put( identity$$9, userDay$$4);
            return userDay$$4;
        }
    }

}
