/*
 * Carries a CancelSurveyReason value through an Android Parcel as its constant name. For example,
 * CANCEL_SURVEY_REASON_COST_RELATED goes out as that exact string and comes back through
 * Enum.valueOf. write and read share an IdentityCollection: a first sighting writes a new id and
 * then the name, and a repeat writes only the id. read returns the cached constant for a known id
 * and, being an enum reader, reserves no slot before building.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class CancelSurveyReason$$Parcelable
  implements Parcelable, ParcelWrapper
{

  private org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason cancelSurveyReason;

  public CancelSurveyReason$$Parcelable(org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason cancelSurveyReason) {
    this.cancelSurveyReason = cancelSurveyReason;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Starts an empty identity map for this one write.
    write(cancelSurveyReason, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason cancelSurveyReason, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(cancelSurveyReason);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The id precedes the name, so read can key the value before it decodes it.
      parcel.writeInt(identityMap.put(cancelSurveyReason));
      // A null reason is written as a null string and reads back as null.
      parcel.writeString(((cancelSurveyReason == null)?null:((cancelSurveyReason).name())));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason getParcel() {
    return cancelSurveyReason;
  }

  public static final Parcelable.Creator<CancelSurveyReason$$Parcelable> CREATOR = new Parcelable.Creator<CancelSurveyReason$$Parcelable>() {
      @Override
      public CancelSurveyReason$$Parcelable createFromParcel(Parcel parcel) {
        // Pairs with writeToParcel by reading with its own fresh map.
        return new CancelSurveyReason$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public CancelSurveyReason$$Parcelable[] newArray(int size) {
        return new CancelSurveyReason$$Parcelable[size];
      }
    }
  ;

  public static org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A repeated id returns the cached value. The isReserved check fires only for a slot reserved
    // by another read sharing this map, because this method reserves none.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason) identityMap.get(identity));
    } else {
      org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason cancelSurveyReason;
      String enumName = parcel.readString();
      // A null name yields null. Any other name must match a declared constant exactly, or
      // Enum.valueOf throws IllegalArgumentException.
      cancelSurveyReason = ((enumName == null)?null:((org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason) Enum.valueOf((org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason.class), enumName)));
      // Files the value under the parcel's id so later repeats of that id resolve to it.
      identityMap.put(identity, cancelSurveyReason);
      return cancelSurveyReason;
    }
  }

}
