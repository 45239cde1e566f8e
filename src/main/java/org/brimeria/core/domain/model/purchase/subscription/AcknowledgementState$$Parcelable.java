/*
 * Carries an AcknowledgementState value through an Android Parcel by writing its constant name as
 * a string and looking the constant up again on read. It follows the identity scheme of the other
 * wrappers: write sends an id from the shared IdentityCollection, and sends the name only on first
 * sight. read returns the cached value for a known id. Unlike the class wrappers, this read
 * reserves no slot, because an enum value needs no partly built object.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class AcknowledgementState$$Parcelable
  implements Parcelable, ParcelWrapper
{

  private org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState acknowledgementState;

  public AcknowledgementState$$Parcelable(org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState acknowledgementState) {
    this.acknowledgementState = acknowledgementState;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The fresh map means ids are scoped to this single write.
    write(acknowledgementState, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState acknowledgementState, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(acknowledgementState);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The new id goes out before the name, so read can file the value under it.
      parcel.writeInt(identityMap.put(acknowledgementState));
      // A null state is written as a null string, which read turns back into null.
      parcel.writeString(((acknowledgementState == null)?null:((acknowledgementState).name())));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState getParcel() {
    return acknowledgementState;
  }

  public static final Parcelable.Creator<AcknowledgementState$$Parcelable> CREATOR = new Parcelable.Creator<AcknowledgementState$$Parcelable>() {
      @Override
      public AcknowledgementState$$Parcelable createFromParcel(Parcel parcel) {
        // Reads with its own empty map, pairing with the empty map that writeToParcel started
        // with.
        return new AcknowledgementState$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public AcknowledgementState$$Parcelable[] newArray(int size) {
        return new AcknowledgementState$$Parcelable[size];
      }
    }
  ;

  public static org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A repeated id returns the cached constant. This method never reserves a slot itself, so the
    // isReserved check fires only for an id that another read sharing the map reserved.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState) identityMap.get(identity));
    } else {
      org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState acknowledgementState;
      String enumName = parcel.readString();
      // A null name gives a null state. Any other name must match a declared constant exactly, or
      // Enum.valueOf throws IllegalArgumentException.
      acknowledgementState = ((enumName == null)?null:((org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState) Enum.valueOf((org.brimeria.core.domain.model.purchase.subscription.AcknowledgementState.class), enumName)));
      // Caches the value under the parcel's id, so a later repeat of that id in the same read
      // resolves to it.
      identityMap.put(identity, acknowledgementState);
      return acknowledgementState;
    }
  }

}
