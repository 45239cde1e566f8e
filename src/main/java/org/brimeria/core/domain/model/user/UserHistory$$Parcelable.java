/*
 * Makes UserHistory parcelable through Parceler. The static write sends an identity id, then the
 * userDays map as a size followed by key and UserDay pairs, then userId. Read consumes the same
 * sequence and rebuilds a HashMap. Each UserDay goes through UserDay$$Parcelable with the same
 * IdentityCollection, so one UserDay instance stored under two keys is written once and restored
 * as a single shared object. writeToParcel and CREATOR each start a fresh map, so sharing reaches
 * only within one parcel.
 */
package org.brimeria.core.domain.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.ParcelerRuntimeException;

import org.parceler.MapsUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserHistory$$Parcelable
    implements Parcelable, ParcelWrapper<UserHistory>
{

    private UserHistory userHistory$$0;

    public static final Creator<UserHistory$$Parcelable> CREATOR = new Creator<UserHistory$$Parcelable>() {


        public UserHistory$$Parcelable createFromParcel(Parcel parcel$$8) {
            return new UserHistory$$Parcelable(UserHistory$$Parcelable.read(parcel$$8, new IdentityCollection()));
        }

        public UserHistory$$Parcelable[] newArray(int size) {
            return new UserHistory$$Parcelable[size] ;
        }

    }
    ;

    public UserHistory$$Parcelable(UserHistory userHistory$$2) {
        userHistory$$0 = userHistory$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(userHistory$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserHistory userHistory$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$7) {
        int identity$$7 = identityMap$$7 .getKey( userHistory$$1);
        if (identity$$7 != -1) {
            parcel$$3 .writeInt(identity$$7);
        } else {
            parcel$$3 .writeInt(identityMap$$7 .put( userHistory$$1));
            if (userHistory$$1.userDays == null) {
                // -1 marks a null map, distinct from an empty one, which is written as size 0.
                // Read turns any negative size back into null.
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(userHistory$$1.userDays.size());
                Iterator<java.util.Map.Entry<java.lang.String, org.brimeria.core.domain.model.user.UserDay>> iterator$$2 = userHistory$$1.userDays.entrySet().iterator();
                while (iterator$$2 .hasNext()) {
                    Map.Entry<java.lang.String, org.brimeria.core.domain.model.user.UserDay> entry$$4 = iterator$$2 .next();
                    // The key is written before its value so read can pass both to put in one
                    // call. For a map with two entries the sequence is 2, key, UserDay record,
                    // key, UserDay record.
                    parcel$$3 .writeString(entry$$4 .getKey());
                    UserDay$$Parcelable.write(entry$$4 .getValue(), parcel$$3, flags, identityMap$$7);
                }
            }
            parcel$$3 .writeString(userHistory$$1.userId);
        }
    }

    public int describeContents() {
        return 0;
    }

    public UserHistory getParcel() {
        return userHistory$$0;
    }

    public static UserHistory read(Parcel parcel$$5, IdentityCollection identityMap$$9) {
        int identity$$9 = parcel$$5 .readInt();
        if (identityMap$$9 .containsKey(identity$$9)) {
            // Reserved ids belong to objects still being read, so hitting one means a cycle.
            if (identityMap$$9 .isReserved(identity$$9)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserHistory) identityMap$$9 .get(identity$$9));
        } else {
            int assignedId$$3 = identityMap$$9 .reserve();
            UserHistory userHistory$$4 = new UserHistory();
            identityMap$$9 .put( assignedId$$3, userHistory$$4);
            int size$$0 = parcel$$5 .readInt();
            Map<java.lang.String, org.brimeria.core.domain.model.user.UserDay> map$$1;
            if (size$$0 < 0) {
                map$$1 = null;
            } else {
                // Sized with Parceler's helper so the map can hold size$$0 entries without growing
                // during the loop.
                map$$1 = new HashMap<java.lang.String, org.brimeria.core.domain.model.user.UserDay>(MapsUtil.initialHashMapCapacity(size$$0));
                for (int count$$0 = 0; count$$0 < size$$0; count$$0 ++) {
                    map$$1 .put(parcel$$5 .readString(), UserDay$$Parcelable.read(parcel$$5, identityMap$$9));
                }
            }
            userHistory$$4.userDays = map$$1;
            // userId comes last, matching write; reading it before the map would misalign
            // everything in the parcel.
            userHistory$$4.userId = parcel$$5 .readString();
            identityMap$$9 .put( identity$$9, userHistory$$4);
            return userHistory$$4;
        }
    }

}
