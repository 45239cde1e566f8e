/*
 * Flattens a UserTraining into an Android Parcel and rebuilds it, so the object can travel
 * wherever a Parcelable is accepted. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Wrappers such as the UserTrainings
 * one call those two directly with their own shared map. read must consume values in exactly the
 * order write emits them: identity key, planned date, workout id, done date, zone count and zones,
 * position, then type.
 */
package org.brimeria.core.domain.model.userPlan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.brimeria.core.domain.model.plan.TrainingAccessors;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserTraining$$Parcelable implements Parcelable, ParcelWrapper<UserTraining> {

    /**
     * The wrapped instance; getParcel returns it unchanged and writeToParcel serializes it.
     */
    private UserTraining userTraining$$0;

    public static final Creator<UserTraining$$Parcelable> CREATOR = new Creator<UserTraining$$Parcelable>() {
        @Override
        public UserTraining$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new UserTraining$$Parcelable(UserTraining$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public UserTraining$$Parcelable[] newArray(int size) {
            return new UserTraining$$Parcelable[size];
        }
    };

    public UserTraining$$Parcelable(UserTraining UserTraining$$2) {
        userTraining$$0 = UserTraining$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(userTraining$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(UserTraining userTraining$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // A key other than -1 means this instance was already written into this parcel, so only
        // its key goes out, and read resolves that key back to the same object.
        int identity$$0 = identityMap$$0.getKey(userTraining$$1);
        if (identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
        } else {
            int identity$$1 = identityMap$$0.put(userTraining$$1);
            parcel$$2.writeInt(identity$$1);
            parcel$$2.writeSerializable(userTraining$$1.date);
            parcel$$2.writeString(userTraining$$1.workoutId);
            parcel$$2.writeSerializable(userTraining$$1.done);
            // A null zone list is marked by the count -1 and an empty list by 0, so read can
            // restore null and empty apart. Each zone goes through TrainingZone's writer with the
            // same identity map.
            if (TrainingAccessors.getTrainingZones(userTraining$$1) == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(TrainingAccessors.getTrainingZones(userTraining$$1).size());
                for (TrainingZone zone$$1 : TrainingAccessors.getTrainingZones(userTraining$$1)) {
                    TrainingZone$$Parcelable.write(zone$$1, parcel$$2, flags, identityMap$$0);
                }
            }
            parcel$$2.writeInt(TrainingAccessors.getPos(userTraining$$1));
            parcel$$2.writeInt(TrainingAccessors.getType(userTraining$$1));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserTraining getParcel() {
        return userTraining$$0;
    }

    public static UserTraining read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        // A key already in the map is either a finished object, returned as is so shared
        // references stay shared, or a reserved one still being built, which means a reference
        // cycle this reader cannot complete.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (UserTraining) identityMap$$1.get(identity$$2);
            }
        } else {
            // The new object is registered before its fields are read, so nested zones that refer
            // back to it find it in the map.
            int identity$$3 = identityMap$$1.reserve();
            UserTraining userTraining$$3;
            userTraining$$3 = new UserTraining();
            identityMap$$1.put(identity$$3, userTraining$$3);
            userTraining$$3.date = (Date)parcel$$3.readSerializable();
            userTraining$$3.workoutId = parcel$$3.readString();
            userTraining$$3.done = (Date)parcel$$3.readSerializable();
            int int$$0 = parcel$$3.readInt();
            // Example: count 2 gives a list of capacity 2 filled by two zone reads; count -1 skips
            // the loop and sets the zones to null.
            ArrayList<TrainingZone> arrayList$0$$ = (int$$0 < 0) ? null : new ArrayList<TrainingZone>(int$$0);
            for (int f$$0 = 0; f$$0 < int$$0; f$$0++) {
                TrainingZone zone$$0 = TrainingZone$$Parcelable.read(parcel$$3, identityMap$$1);
                arrayList$0$$.add(zone$$0);
            }TrainingAccessors.setTrainingZones(userTraining$$3, arrayList$0$$);
            TrainingAccessors.setPos(userTraining$$3, parcel$$3.readInt());
            TrainingAccessors.setType(userTraining$$3, parcel$$3.readInt());
            // Also stores the object under the key read from the parcel, which is the key any
            // later back-reference in this parcel carries.
            identityMap$$1.put(identity$$2, userTraining$$3);
            return userTraining$$3;
        }
    }
}
