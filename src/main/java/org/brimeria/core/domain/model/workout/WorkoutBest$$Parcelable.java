/*
 * Passes a WorkoutBest through a Parcel using the same identity scheme as the Workout wrapper: an
 * instance seen before is written as its key alone, otherwise its key is followed by five
 * primitive fields. Workout$$Parcelable calls the static write and read for each element of a
 * workout's bests, passing its own IdentityCollection. The order in write defines the wire format
 * that read must follow.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WorkoutBest$$Parcelable implements Parcelable, ParcelWrapper<WorkoutBest> {

    private WorkoutBest workoutBest;

    public WorkoutBest$$Parcelable(WorkoutBest workoutBest) {
        this.workoutBest = workoutBest;
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<WorkoutBest$$Parcelable> CREATOR = new Parcelable.Creator<WorkoutBest$$Parcelable>() {
        @Override
        public WorkoutBest$$Parcelable[] newArray(int size) {
            return new WorkoutBest$$Parcelable[size];
        }

        @Override
        public WorkoutBest$$Parcelable createFromParcel(Parcel parcel) {
            return new WorkoutBest$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(workoutBest, out, flags, new IdentityCollection());
    }

    public static void write(WorkoutBest workoutBest, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this best has not been written in the current operation, so its fields follow;
        // any other value is written alone as a back-reference.
        int identity = identityMap.getKey(workoutBest);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(workoutBest));
            // Two ints, two longs and an int. read must consume them in exactly this order.
            parcel.writeInt(workoutBest.endDistance);
            parcel.writeInt(workoutBest.startDistance);
            parcel.writeLong(workoutBest.endTs);
            parcel.writeLong(workoutBest.startTs);
            parcel.writeInt(workoutBest.type);
        }
    }

    public static WorkoutBest read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen earlier in the parcel returns the instance already built. A key that is only
        // reserved cannot be resolved and raises an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WorkoutBest) identityMap.get(identity);
        }

        final int id = identityMap.reserve();
        // The instance is registered before its fields are filled, in the same order the Workout
        // wrapper uses.
        WorkoutBest workoutBest = new WorkoutBest();
        identityMap.put(id, workoutBest);
        workoutBest.endDistance = parcel.readInt();
        workoutBest.startDistance = parcel.readInt();
        workoutBest.endTs = parcel.readLong();
        workoutBest.startTs = parcel.readLong();
        workoutBest.type = parcel.readInt();
        // Also registers the instance under the key read from the stream, which later
        // back-references carry.
        identityMap.put(identity, workoutBest);
        return workoutBest;
    }

    @Override
    public WorkoutBest getParcel() {
        return workoutBest;
    }

}
