/*
 * Carries a Purchase through an Android Parcel by writing its five fields in a fixed order and
 * reading them back in that same order. write and read share an IdentityCollection keyed by
 * integer ids. The first time an instance is seen, its new id and its fields are written; later
 * sightings write only the id. read mirrors this, so a repeated id returns the same Purchase
 * object. CREATOR rebuilds a wrapper from a parcel, and getParcel hands back the wrapped Purchase.
 */
package org.brimeria.core.domain.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class Purchase$$Parcelable
  implements Parcelable, ParcelWrapper
{

  private org.brimeria.core.domain.model.purchase.Purchase purchase;

  public Purchase$$Parcelable(org.brimeria.core.domain.model.purchase.Purchase purchase) {
    this.purchase = purchase;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts an empty identity map, so ids mean something only within this
    // one write.
    write(purchase, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.purchase.Purchase purchase, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet written in this pass; a known instance writes only
    // its earlier id.
    int identity = identityMap.getKey(purchase);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the new id, and the id goes out before the fields so read can file the rebuilt
      // instance under it.
      parcel.writeInt(identityMap.put(purchase));
      // The order here must match read exactly: token, product, verifiedAt, package name, user id.
      parcel.writeString(purchase.getPurchaseToken());
      parcel.writeString(purchase.getProduct());
      parcel.writeLong(purchase.getVerifiedAt());
      parcel.writeString(purchase.getPackageName());
      parcel.writeString(purchase.getUserId());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public org.brimeria.core.domain.model.purchase.Purchase getParcel() {
    return purchase;
  }

  public static final Parcelable.Creator<Purchase$$Parcelable> CREATOR = new Parcelable.Creator<Purchase$$Parcelable>() {
      @Override
      public Purchase$$Parcelable createFromParcel(Parcel parcel) {
        // Uses a fresh map, matching the fresh map that writeToParcel starts with.
        return new Purchase$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public Purchase$$Parcelable[] newArray(int size) {
        return new Purchase$$Parcelable[size];
      }
    }
  ;

  /**
   * The id comes first. A known id returns the cached instance. A reserved id means that instance
   * is still being built further up this same read, so read throws instead of returning a
   * half-filled object.
   */
  public static org.brimeria.core.domain.model.purchase.Purchase read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((org.brimeria.core.domain.model.purchase.Purchase) identityMap.get(identity));
    } else {
      // The empty Purchase is filed under a reserved slot while its fields are read, then stored
      // under the parcel's id once it is filled.
      int reservedId = identityMap.reserve();
      org.brimeria.core.domain.model.purchase.Purchase purchase = new org.brimeria.core.domain.model.purchase.Purchase();
      identityMap.put(reservedId, purchase);
      // Assigns the package-visible fields directly, in the order write used them.
      purchase.purchaseToken = parcel.readString();
      purchase.product = parcel.readString();
      purchase.verifiedAt = parcel.readLong();
      purchase.packageName = parcel.readString();
      purchase.userId = parcel.readString();
      identityMap.put(identity, purchase);
      return purchase;
    }
  }

}
