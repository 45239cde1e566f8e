/*
 * Writes a UserTrainings, meaning its user id and list of sessions, to an Android Parcel and reads
 * it back with the same identity-keyed scheme as the per-session wrapper. Each session is passed
 * to UserTraining$$Parcelable's static write and read with the one shared IdentityCollection. As a
 * result, a session that appears twice in the list is written once and comes back as the same
 * object. read consumes the fields in the order written here: identity key, user id, count, then
 * the sessions.
 */
package org.brimeria.core.domain.model.userPlan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserTrainings$$Parcelable implements Parcelable, ParcelWrapper<UserTrainings> {

    private UserTrainings userTrainings$$0;

    /**
     * Android looks up this static field to recreate the wrapper. Each call starts an empty
     * identity map, so back-references only resolve within one parcel.
     */
    public static final Creator<UserTrainings$$Parcelable> CREATOR = new Creator<UserTrainings$$Parcelable>() {
        @Override
        public UserTrainings$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new UserTrainings$$Parcelable(UserTrainings$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public UserTrainings$$Parcelable[] newArray(int size) {
            return new UserTrainings$$Parcelable[size];
        }
    };

    public UserTrainings$$Parcelable(UserTrainings UserTrainings$$2) {
        userTrainings$$0 = UserTrainings$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(userTrainings$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(UserTrainings userTrainings$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(userTrainings$$1);
        // An instance already seen in this parcel contributes just its key.
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            int identity$$1 = identityMap$$0.put(userTrainings$$1);
            parcel$$2.writeInt(identity$$1);
            parcel$$2.writeString(userTrainings$$1.userId);
            // -1 encodes a null list and 0 an empty one; for example, three sessions write 3
            // followed by three session records.
            if (userTrainings$$1.userTrainings == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(userTrainings$$1.userTrainings.size());
                for (UserTraining userTraining$$1 : userTrainings$$1.userTrainings) {
                    UserTraining$$Parcelable.write(userTraining$$1, parcel$$2, flags, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserTrainings getParcel() {
        return userTrainings$$0;
    }

    public static UserTrainings read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        // A reserved key means the object is still under construction, which is a reference cycle,
        // so reading stops with an exception; otherwise the earlier instance is reused.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserTrainings) identityMap$$1.get(identity$$2);
            }
        } else {
            int identity$$3 = identityMap$$1.reserve();
            UserTrainings userTrainings$$3;
            userTrainings$$3 = new UserTrainings();
            // Registered under the reserved key before the sessions are read, so nested reads can
            // find it.
            identityMap$$1.put(identity$$3, userTrainings$$3);
            userTrainings$$3.userId = parcel$$3.readString();
            int int$$0 = parcel$$3.readInt();
            // A negative count yields a null list, which replaces the empty ArrayList the field
            // initializer gave the new object.
            ArrayList<UserTraining> arrayList$0$$ = (int$$0 < 0) ? null : new ArrayList<UserTraining>(int$$0);
            for (int f$$0 = 0; f$$0 < int$$0; f$$0++) {
                UserTraining userTraining$$0 = UserTraining$$Parcelable.read(parcel$$3, identityMap$$1);
                arrayList$0$$.add(userTraining$$0);
            }
            userTrainings$$3.userTrainings = arrayList$0$$;
            identityMap$$1.put(identity$$2, userTrainings$$3);
            return userTrainings$$3;
        }
    }
}
