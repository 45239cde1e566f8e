/*
 * Writes a Trainings object (its training list, plan id and user id) into an Android Parcel and
 * rebuilds it for the Parceler runtime. One IdentityCollection per parcel lets an object that
 * appears more than once be written in full once and referenced by key afterwards. The order is
 * training count, each Training through Training$$Parcelable, planId, then userId, and read
 * consumes exactly that order.
 */
package org.brimeria.core.domain.model.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Trainings$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private Trainings trainings;

  public Trainings$$Parcelable(Trainings trainings) {
    this.trainings = trainings;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(trainings, parcel, flags, new IdentityCollection());
  }

  public static void write(Trainings trainings, Parcel parcel, int flags, IdentityCollection identityMap) {
    // Returns -1 when this object has not yet been written in this parcel.
    int identity = identityMap.getKey(trainings);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(trainings));
      // Writes -1 for a null list so that read can restore null rather than an empty list.
      if (trainings.trainings == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(trainings.trainings.size());
        for (Training training : trainings.trainings) {
          // Passing the same identity map down lets trainings and their zones that are shared
          // across the list be written only once.
          Training$$Parcelable.write(training, parcel, flags, identityMap);
        }
      }
      // writeString accepts null, so absent ids survive the round trip.
      parcel.writeString(trainings.planId);
      parcel.writeString(trainings.userId);
    }
  }

  public int describeContents() {
    return  0;
  }

  public Trainings getParcel() {
    return trainings;
  }

  public static final Parcelable.Creator<Trainings$$Parcelable> CREATOR = new Parcelable.Creator<Trainings$$Parcelable>() {

    public Trainings$$Parcelable createFromParcel(Parcel parcel) {
      return new Trainings$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Trainings$$Parcelable[] newArray(int size) {
      return new Trainings$$Parcelable[size] ;
    }
  }

  ;

  public static Trainings read(Parcel parcel, IdentityCollection identityMap) {
    // The first int is either a key already seen or the key of a new object whose fields follow.
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A reserved but unfinished key means this object refers back to itself while being built,
      // so reading stops.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((Trainings) identityMap .get(identity));
    } else {
      int reservation = identityMap .reserve();
      Trainings trainings = new Trainings();
      // Registered before the nested trainings are read, so they can look it up in the map.
      identityMap .put(reservation, trainings);
      int size = parcel .readInt();
      final List<Training> list;
      if (size < 0) {
        list = null;
      } else {
        list = new ArrayList<Training>(size);
        for (int i = 0; i < size; i++) {
          list .add(Training$$Parcelable.read(parcel, identityMap));
        }
      }
      trainings .trainings = list;
      trainings .planId = parcel .readString();
      trainings .userId = parcel .readString();
      // Maps the parcel's own identity to the result for later back-references.
      identityMap .put(identity, trainings);
      return trainings;
    }
  }

}
