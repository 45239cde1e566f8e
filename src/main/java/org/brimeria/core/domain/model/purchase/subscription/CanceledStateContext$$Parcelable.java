/*
 * Moves a CanceledStateContext through an Android Parcel as four parts in a fixed order. The
 * user-initiated cancellation goes through its own wrapper. The developer-initiated,
 * system-initiated and replacement cancellations, each typed Object, go through
 * PurchaseParcelConverter. Only the user-initiated part is handed this call's IdentityCollection;
 * the three Object parts are wrapped as separate nested Parcelables. read repeats the same four
 * steps in the same order after reserving a slot for the context.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class CanceledStateContext$$Parcelable
  implements Parcelable, ParcelWrapper
{

  private org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext canceledStateContext;

  public CanceledStateContext$$Parcelable(org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext canceledStateContext) {
    this.canceledStateContext = canceledStateContext;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Ids in the fresh map apply to this parcel only, including the nested user-initiated part.
    write(canceledStateContext, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext canceledStateContext, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(canceledStateContext);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The context's id comes first, and its four parts follow only on first sight.
      parcel.writeInt(identityMap.put(canceledStateContext));
      // Passing identityMap on means a UserInitiatedCancellation already written in this parcel is
      // sent as its id only.
      org.brimeria.core.domain.model.purchase.subscription.UserInitiatedCancellation$$Parcelable.write(canceledStateContext.getUserInitiatedCancellation(), parcel, flags, identityMap);
      // Each Object field becomes a nested Parcelable through Parcels.wrap, which must accept
      // whatever runtime type the field holds. A fresh converter is made for each field.
      new org.brimeria.core.domain.model.purchase.PurchaseParcelConverter().toParcel(canceledStateContext.getDeveloperInitiatedCancellation(), parcel);
      new org.brimeria.core.domain.model.purchase.PurchaseParcelConverter().toParcel(canceledStateContext.getSystemInitiatedCancellation(), parcel);
      new org.brimeria.core.domain.model.purchase.PurchaseParcelConverter().toParcel(canceledStateContext.getReplacementCancellation(), parcel);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext getParcel() {
    return canceledStateContext;
  }

  public static final Parcelable.Creator<CanceledStateContext$$Parcelable> CREATOR = new Parcelable.Creator<CanceledStateContext$$Parcelable>() {
      @Override
      public CanceledStateContext$$Parcelable createFromParcel(Parcel parcel) {
        return new CanceledStateContext$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public CanceledStateContext$$Parcelable[] newArray(int size) {
        return new CanceledStateContext$$Parcelable[size];
      }
    }
  ;

  public static org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved id here means the context is still being built further up this read, so read
      // throws instead of returning it half-filled.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext) identityMap.get(identity));
    } else {
      // Reserving before the children are read means that if the user-initiated part leads back to
      // this id, the isReserved check throws ParcelerRuntimeException instead of recursing.
      int reservedId = identityMap.reserve();
      org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext canceledStateContext = new org.brimeria.core.domain.model.purchase.subscription.CanceledStateContext();
      identityMap.put(reservedId, canceledStateContext);
      // Shares identityMap, so a user-initiated object already read in this parcel comes back as
      // the same instance.
      canceledStateContext.setUserInitiatedCancellation(org.brimeria.core.domain.model.purchase.subscription.UserInitiatedCancellation$$Parcelable.read(parcel, identityMap));
      // The three Object fields come back in write order: developer, then system, then
      // replacement. Reordering any one of these calls misreads the stream.
      canceledStateContext.setDeveloperInitiatedCancellation(new org.brimeria.core.domain.model.purchase.PurchaseParcelConverter().fromParcel(parcel));
      canceledStateContext.setSystemInitiatedCancellation(new org.brimeria.core.domain.model.purchase.PurchaseParcelConverter().fromParcel(parcel));
      canceledStateContext.setReplacementCancellation(new org.brimeria.core.domain.model.purchase.PurchaseParcelConverter().fromParcel(parcel));
      // Files the finished context under the parcel's id for any later repeat.
      identityMap.put(identity, canceledStateContext);
      return canceledStateContext;
    }
  }

}
