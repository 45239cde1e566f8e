/*
 * Wraps a WorkoutData as an Android Parcelable through Parceler's ParcelWrapper, writing and
 * reading its seven fields in one fixed order. write and read share one IdentityCollection per
 * operation. An object already written is sent as its identity key alone and is read back as the
 * same instance. Nested GpsData, CadenceData and HrData entries go through their own wrappers with
 * the same collection, so identities stay consistent across the whole tree.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class WorkoutData$$Parcelable implements Parcelable, ParcelWrapper<WorkoutData> {

    private WorkoutData workoutData$$0;
    
    /**
     * Android uses this to rebuild wrappers from a Parcel. Each rebuild starts a fresh
     * IdentityCollection, so identities never carry over between separate parcels.
     */
    public static final Creator<WorkoutData$$Parcelable> CREATOR = new Creator<WorkoutData$$Parcelable>() {
        @Override
        public WorkoutData$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new WorkoutData$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public WorkoutData$$Parcelable[] newArray(int size) {
            return new WorkoutData$$Parcelable[size];
        }
    };

    public WorkoutData$$Parcelable(WorkoutData workoutData$$2) {
        workoutData$$0 = workoutData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(workoutData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Field order here must match read exactly: gps list, workoutDataId, pos, cadence list,
     * workoutId, hr list, userId. A change on one side only would shift every later value.
     */
    public static void write(WorkoutData workoutData$$3, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // An instance already in the collection is written only as its key. A lookup of -1 means
        // the instance is new, so it gets a new key followed by its fields.
        int identity$$3 = identityMap$$1.getKey(workoutData$$3);
        if (identity$$3 != -1) {
            parcel$$1.writeInt(identity$$3);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(workoutData$$3));
            List<org.brimeria.core.domain.model.workout.GpsData> list$$0 = workoutData$$3.gpsData;
            // A null list is written as size -1, which read turns back into null. An empty list
            // writes 0 and reads back empty.
            if (list$$0 == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(list$$0.size());
                for (org.brimeria.core.domain.model.workout.GpsData data$$0 : workoutData$$3.gpsData) {
                    GpsData$$Parcelable.write(data$$0, parcel$$1, flags, identityMap$$1);
                }
            }
            parcel$$1.writeString(workoutData$$3.workoutDataId);
            parcel$$1.writeInt(workoutData$$3.pos);
            List<org.brimeria.core.domain.model.workout.CadenceData> list$$1 = workoutData$$3.cadenceData;
            if (list$$1 == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(list$$1.size());
                for (org.brimeria.core.domain.model.workout.CadenceData data$$1 : workoutData$$3.cadenceData) {
                    CadenceData$$Parcelable.write(data$$1, parcel$$1, flags, identityMap$$1);
                }
            }
            parcel$$1.writeString(workoutData$$3.workoutId);
            List<org.brimeria.core.domain.model.workout.HrData> list$$2 = workoutData$$3.hrData;
            if (list$$2 == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(list$$2.size());
                for (org.brimeria.core.domain.model.workout.HrData data$$2 : workoutData$$3.hrData) {
                    HrData$$Parcelable.write(data$$2, parcel$$1, flags, identityMap$$1);
                }
            }
            parcel$$1.writeString(workoutData$$3.userId);
        }
    }

    /**
     * Reads one identity key. A known key returns the stored instance; otherwise the fields follow
     * in write's order.
     */
    public static WorkoutData read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        WorkoutData workoutData$$4;
        int identity$$4 = parcel$$2.readInt();
        if (identityMap$$2.containsKey(identity$$4)) {
            // A reserved key belongs to an instance still being built, so reaching it again means
            // a reference cycle that this path cannot resolve.
            if (identityMap$$2.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            workoutData$$4 = (WorkoutData) identityMap$$2.get(identity$$4);
        } else {
            // The empty instance is stored before its lists are read, so nested reads run with its
            // slot already taken in the collection.
            int key = identityMap$$2.reserve();
            WorkoutData workoutData$$5 = new WorkoutData();
            identityMap$$2.put(key, workoutData$$5);
            List<org.brimeria.core.domain.model.workout.GpsData> gpsData$$0 = null;
            int size$$4 = parcel$$2.readInt();
            if (size$$4 < 0) {
                gpsData$$0 = null;
            } else {
                gpsData$$0 = new ArrayList<org.brimeria.core.domain.model.workout.GpsData>(size$$4);
                for (int i$$4 = 0; i$$4 < size$$4; i$$4++) {
                    gpsData$$0.add(GpsData$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }
            workoutData$$5.gpsData = gpsData$$0;
            workoutData$$5.workoutDataId = parcel$$2.readString();
            workoutData$$5.pos = parcel$$2.readInt();
            List<org.brimeria.core.domain.model.workout.CadenceData> cadenceData$$0 = null;
            int size$$5 = parcel$$2.readInt();
            if (size$$5 < 0) {
                cadenceData$$0 = null;
            } else {
                cadenceData$$0 = new ArrayList<org.brimeria.core.domain.model.workout.CadenceData>(size$$5);
                for (int i$$5 = 0; i$$5 < size$$5; i$$5++) {
                    cadenceData$$0.add(CadenceData$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }
            workoutData$$5.cadenceData = cadenceData$$0;
            workoutData$$5.workoutId = parcel$$2.readString();
            List<org.brimeria.core.domain.model.workout.HrData> hrData$$0 = null;
            int size$$6 = parcel$$2.readInt();
            if (size$$6 < 0) {
                hrData$$0 = null;
            } else {
                hrData$$0 = new ArrayList<org.brimeria.core.domain.model.workout.HrData>(size$$6);
                for (int i$$6 = 0; i$$6 < size$$6; i$$6++) {
                    hrData$$0.add(HrData$$Parcelable.read(parcel$$2, identityMap$$2));
                }
            }
            workoutData$$5.hrData = hrData$$0;
            workoutData$$5.userId = parcel$$2.readString();
            workoutData$$4 = workoutData$$5;
            // Registers the finished instance under the key read from the parcel, so later
            // references to that key return this same object.
            identityMap$$2.put(identity$$4, workoutData$$4);
        }
        return workoutData$$4;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public WorkoutData getParcel() {
        return workoutData$$0;
    }
}
