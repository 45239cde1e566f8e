/*
 * Wraps a Workout so it can be passed through an Android Parcel, writing and reading its fields in
 * one fixed sequence. The static write and read methods take an IdentityCollection that one parcel
 * operation shares with the nested TrainingZone, StandardZones and WorkoutBest wrappers. An
 * instance already seen in that operation is written as its identity key alone, and read returns
 * the instance it already built. The field order in write is the wire format and must match read
 * exactly, so a new field has to be added at the same position in both. Lists are prefixed by
 * their size, with -1 marking null.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.zone.StandardZones$$Parcelable;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Workout$$Parcelable implements Parcelable, ParcelWrapper<Workout> {

    /**
     * Instance that writeToParcel serializes and getParcel hands back.
     */
    private Workout workout;

    public Workout$$Parcelable(Workout workout) {
        this.workout = workout;
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Workout$$Parcelable> CREATOR = new Creator<Workout$$Parcelable>() {
        @Override
        public Workout$$Parcelable[] newArray(int size) {
            return new Workout$$Parcelable[size];
        }

        @Override
        public Workout$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection, so identity keys only have
            // meaning within a single parcel payload.
            return new Workout$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // A fresh IdentityCollection per top-level write mirrors createFromParcel, so the key
        // numbering on both sides starts from the same empty state.
        write(this.workout, out, flags, new IdentityCollection());
    }

    public static void write(final Workout workout, final Parcel parcel, final int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this operation; any other value means
        // the object is already in the stream, and only its key is written.
        int identity = identityMap.getKey(workout);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key from put is written first, and read uses that same int to look the object up
            // or register it.
            parcel.writeInt(identityMap.put(workout));
            // Date goes through Java serialization. From here on every field is written in the
            // order read expects it.
            parcel.writeSerializable(workout.date);
            parcel.writeInt(workout.userDuration);
            parcel.writeString(workout.notes);
            parcel.writeInt(workout.distance);
            parcel.writeFloat(workout.weight);
            parcel.writeInt(workout.feel);
            parcel.writeInt(workout.calories);
            parcel.writeInt(workout.userDistance);
            parcel.writeInt(workout.type);
            parcel.writeString(workout.userId);
            parcel.writeInt(workout.mode);
            parcel.writeInt(workout.duration);
            List<TrainingZone> list$trainingZones = workout.trainingZones;
            if (list$trainingZones == null) {
                // -1 encodes a null list, which keeps it distinct from an empty list written as
                // size 0.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(list$trainingZones.size());
                for (TrainingZone value : workout.trainingZones) {
                    // Nested writers get the same identityMap, so a TrainingZone instance
                    // reachable twice in this workout is written once.
                    TrainingZone$$Parcelable.write(value, parcel, flags, identityMap);
                }
            }
            parcel.writeString(workout.shoesId);
            parcel.writeInt(workout.userCalories);
            // The pace zones use the same identityMap as the lists, so sharing between them is
            // also detected.
            StandardZones$$Parcelable.write(workout.paceZones, parcel, flags, identityMap);
            parcel.writeString(workout.workoutId);
            List<WorkoutBest> list$bests = workout.bests;
            if (list$bests == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(list$bests.size());
                for (WorkoutBest value : workout.bests) {
                    WorkoutBest$$Parcelable.write(value, parcel, flags, identityMap);
                }
            }
        }
    }

    public static Workout read(final Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means the object was built earlier from this parcel, so that instance is
        // returned and no fields are read.
        if (identityMap.containsKey(identity)) {
            // A key that is claimed by reserve but has no object registered cannot be resolved, so
            // reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Workout) identityMap.get(identity);
        }

        // The empty Workout is registered before its fields are read, so a nested object that
        // refers back to it resolves to this instance.
        final int id = identityMap.reserve();
        Workout workout = new Workout();
        identityMap.put(id, workout);
        // Reads follow write's order exactly; one out-of-place read would shift every later value.
        workout.date = (java.util.Date) parcel.readSerializable();
        workout.userDuration = parcel.readInt();
        workout.notes = parcel.readString();
        workout.distance = parcel.readInt();
        workout.weight = parcel.readFloat();
        workout.feel = parcel.readInt();
        workout.calories = parcel.readInt();
        workout.userDistance = parcel.readInt();
        workout.type = parcel.readInt();
        workout.userId = parcel.readString();
        workout.mode = parcel.readInt();
        workout.duration = parcel.readInt();
        int trainingZonesSize = parcel.readInt();
        List<TrainingZone> list$trainingZones;
        // A negative size restores null, matching the -1 that write emits for a null list.
        if (trainingZonesSize < 0) {
            list$trainingZones = null;
        } else {
            list$trainingZones = new ArrayList<>(trainingZonesSize);
            for (int i = 0; i < trainingZonesSize; i++) {
                list$trainingZones.add(TrainingZone$$Parcelable.read(parcel, identityMap));
            }
        }
        workout.trainingZones = list$trainingZones;
        workout.shoesId = parcel.readString();
        workout.userCalories = parcel.readInt();
        workout.paceZones = StandardZones$$Parcelable.read(parcel, identityMap);
        workout.workoutId = parcel.readString();
        int bestsSize = parcel.readInt();
        List<WorkoutBest> list$bests;
        if (bestsSize < 0) {
            list$bests = null;
        } else {
            list$bests = new ArrayList<>(bestsSize);
            for (int i = 0; i < bestsSize; i++) {
                list$bests.add(WorkoutBest$$Parcelable.read(parcel, identityMap));
            }
        }
        workout.bests = list$bests;
        // Also registers the instance under the key read from the stream, which is the key later
        // back-references in this parcel carry.
        identityMap.put(identity, workout);
        return workout;
    }

    @Override
    public Workout getParcel() {
        return workout;
    }

}
