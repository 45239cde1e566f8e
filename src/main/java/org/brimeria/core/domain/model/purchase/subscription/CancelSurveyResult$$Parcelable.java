/*
 * Moves a CancelSurveyResult through an Android Parcel as two strings: the reason's enum name (or
 * null), then the free-text user input. write and read share an IdentityCollection, so an instance
 * seen twice in one parcel is written once and read back as the same object. read reserves a slot,
 * creates an empty result, fills it through its setters and then files it under the parcel's id.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class CancelSurveyResult$$Parcelable
  implements Parcelable, ParcelWrapper
{

  private org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult cancelSurveyResult;

  public CancelSurveyResult$$Parcelable(org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult cancelSurveyResult) {
    this.cancelSurveyResult = cancelSurveyResult;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // An empty identity map per top-level write keeps ids local to this parcel.
    write(cancelSurveyResult, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult cancelSurveyResult, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(cancelSurveyResult);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The id goes first, and the two strings follow only on first sight.
      parcel.writeInt(identityMap.put(cancelSurveyResult));
      // A null reason is written as a null string, so read returns a null reason without calling
      // Enum.valueOf.
      parcel.writeString(((cancelSurveyResult.getReason() == null)?null:((cancelSurveyResult.getReason()).name())));
      // The user input is written after the reason; read must take the two strings in this same
      // order, or the values end up in the wrong fields.
      parcel.writeString(cancelSurveyResult.getReasonUserInput());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult getParcel() {
    return cancelSurveyResult;
  }

  public static final Parcelable.Creator<CancelSurveyResult$$Parcelable> CREATOR = new Parcelable.Creator<CancelSurveyResult$$Parcelable>() {
      @Override
      public CancelSurveyResult$$Parcelable createFromParcel(Parcel parcel) {
        return new CancelSurveyResult$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public CancelSurveyResult$$Parcelable[] newArray(int size) {
        return new CancelSurveyResult$$Parcelable[size];
      }
    }
  ;

  public static org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id returns the cached result, or throws if it is still only reserved, because that
    // object is still being filled.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult) identityMap.get(identity));
    } else {
      // The empty result sits under a reserved slot while its two strings are read.
      int reservedId = identityMap.reserve();
      org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult cancelSurveyResult = new org.brimeria.core.domain.model.purchase.subscription.CancelSurveyResult();
      identityMap.put(reservedId, cancelSurveyResult);
      String enumName = parcel.readString();
      // A name that matches no CancelSurveyReason constant makes Enum.valueOf throw
      // IllegalArgumentException.
      cancelSurveyResult.setReason((enumName == null)?null:Enum.valueOf(org.brimeria.core.domain.model.purchase.subscription.CancelSurveyReason.class, enumName));
      cancelSurveyResult.setReasonUserInput(parcel.readString());
      // Filing the result under the parcel's id lets a repeat of that id return this object.
      identityMap.put(identity, cancelSurveyResult);
      return cancelSurveyResult;
    }
  }

}
