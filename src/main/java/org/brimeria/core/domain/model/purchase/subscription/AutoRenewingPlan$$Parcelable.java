/*
 * Moves an AutoRenewingPlan through an Android Parcel, encoding its single boolean as an int.
 * write and read share an IdentityCollection. The first sighting of an instance writes a fresh id
 * and then the flag; a repeat writes only the id. read reserves a slot, builds an empty plan, sets
 * the flag and files the plan under the parcel's id, so a repeated id returns the same object.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class AutoRenewingPlan$$Parcelable
  implements Parcelable, ParcelWrapper
{

  private org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan autoRenewingPlan;

  public AutoRenewingPlan$$Parcelable(org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan autoRenewingPlan) {
    this.autoRenewingPlan = autoRenewingPlan;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new identity map per top-level write keeps ids local to this parcel.
    write(autoRenewingPlan, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan autoRenewingPlan, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(autoRenewingPlan);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(autoRenewingPlan));
      // true is written as 1 and false as 0.
      parcel.writeInt(autoRenewingPlan.isAutoRenewEnabled()?1:0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan getParcel() {
    return autoRenewingPlan;
  }

  public static final Parcelable.Creator<AutoRenewingPlan$$Parcelable> CREATOR = new Parcelable.Creator<AutoRenewingPlan$$Parcelable>() {
      @Override
      public AutoRenewingPlan$$Parcelable createFromParcel(Parcel parcel) {
        return new AutoRenewingPlan$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public AutoRenewingPlan$$Parcelable[] newArray(int size) {
        return new AutoRenewingPlan$$Parcelable[size];
      }
    }
  ;

  public static org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan read(Parcel parcel, IdentityCollection identityMap) {
    // A known id returns the cached plan, or throws if that id is still only reserved, because the
    // object is not finished.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan) identityMap.get(identity));
    } else {
      // Reserving first marks the plan as under construction until it is filed under its real id
      // below.
      int reservedId = identityMap.reserve();
      org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan autoRenewingPlan = new org.brimeria.core.domain.model.purchase.subscription.AutoRenewingPlan();
      identityMap.put(reservedId, autoRenewingPlan);
      // Only 1 reads as true, so any other int, say 2, reads back as false.
      autoRenewingPlan.autoRenewEnabled = (parcel.readInt() == 1);
      identityMap.put(identity, autoRenewingPlan);
      return autoRenewingPlan;
    }
  }

}
