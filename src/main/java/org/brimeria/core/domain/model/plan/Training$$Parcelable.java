/*
 * Writes a Training into an Android Parcel and rebuilds it, as the Parcelable wrapper used by the
 * Parceler runtime. Both directions share an IdentityCollection: each instance is written in full
 * once under an integer key, and any later occurrence writes only that key, so shared references
 * come back shared. Fields go in a fixed order (zone count, each zone, pos, type), and read must
 * take them in that same order.
 */
package org.brimeria.core.domain.model.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.domain.model.zone.TrainingZone$$Parcelable;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Training$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private Training training;

  public Training$$Parcelable(Training training) {
    this.training = training;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write means keys are only meaningful within this
    // one parcel.
    write(training, parcel, flags, new IdentityCollection());
  }

  public static void write(Training training, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means this instance has not been written yet in this parcel.
    int identity = identityMap.getKey(training);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(training));
      // A count of -1 marks a null list, which read turns back into null; an empty list writes 0.
      if (training.trainingZones == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(training.trainingZones.size());
        for (TrainingZone trainingZone : training.trainingZones) {
          // Zones share the same identity map, so a zone object used twice is written once and
          // then referenced by key.
          TrainingZone$$Parcelable.write(trainingZone, parcel, flags, identityMap);
        }
      }
      parcel.writeInt(training.pos);
      parcel.writeInt(training.type);
    }
  }

  public int describeContents() {
    return  0;
  }

  public Training getParcel() {
    return training;
  }

  public static final Parcelable.Creator<Training$$Parcelable> CREATOR = new Parcelable.Creator<Training$$Parcelable>() {

    public Training$$Parcelable createFromParcel(Parcel parcel) {
      return new Training$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public Training$$Parcelable[] newArray(int size) {
      return new Training$$Parcelable[size] ;
    }
  }

  ;

  /**
   * Mirrors write: a known key returns the instance already built, while a key that is only
   * reserved signals a loop and throws.
   */
  public static Training read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((Training) identityMap .get(identity));
    } else {
      // The new instance is registered before its zones are read, so nested reads that use the map
      // can already find it.
      int reservation = identityMap .reserve();
      Training training = new Training();
      identityMap .put(reservation, training);
      int size = parcel .readInt();
      final List<TrainingZone> list;
      // A negative count is the null marker written by write.
      if (size < 0) {
        list = null;
      } else {
        list = new ArrayList<TrainingZone>(size);
        for (int i = 0; i < size; i++) {
          list .add(TrainingZone$$Parcelable.read(parcel, identityMap));
        }
      }
      training .trainingZones = list;
      training .pos = parcel .readInt();
      training .type = parcel .readInt();
      // Stores the finished instance under the identity read from the parcel, so later references
      // to that key return it.
      identityMap .put(identity, training);
      return training;
    }
  }

}
