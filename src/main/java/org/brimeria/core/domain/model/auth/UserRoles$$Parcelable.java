/*
 * Wraps a UserRoles so it can travel in an Android Parcel through Parceler. write emits an
 * identity int and then, the first time an instance is seen, its tester and admin flags as 1 or 0.
 * read consumes the same sequence and rebuilds or reuses the instance through the shared
 * IdentityCollection. CREATOR and writeToParcel each start a fresh IdentityCollection, while
 * callers that nest UserRoles pass their own.
 */
package org.brimeria.core.domain.model.auth;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserRoles$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private UserRoles userRoles$$2;

  public static final Parcelable.Creator<UserRoles$$Parcelable> CREATOR = new Parcelable.Creator<UserRoles$$Parcelable>() {
    @Override
    public UserRoles$$Parcelable createFromParcel(Parcel parcel) {
      return new UserRoles$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public UserRoles$$Parcelable[] newArray(int size) {
      return new UserRoles$$Parcelable[size];
    }
  };

  public UserRoles$$Parcelable(org.brimeria.core.domain.model.auth.UserRoles userRoles$$2) {
    this.userRoles$$2 = userRoles$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userRoles$$2, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.auth.UserRoles userRoles$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet written. Otherwise only its key is written, so a
    // shared reference is stored once.
    int identity = identityMap.getKey(userRoles$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The key from put comes before the fields, and read uses it to register the rebuilt object.
    parcel.writeInt(identityMap.put(userRoles$$1));
    parcel.writeInt(userRoles$$1.tester ? 1 : 0);
    parcel.writeInt(userRoles$$1.admin ? 1 : 0);
  }

  public static org.brimeria.core.domain.model.auth.UserRoles read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity means this object was already built earlier in the parcel, so the same
    // instance is returned. If that identity is still only reserved, read throws instead.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (org.brimeria.core.domain.model.auth.UserRoles) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    UserRoles userRoles$$0;
    userRoles$$0 = new UserRoles();
    // The object is registered under a reservation before its flags are read, and under the
    // parcel's identity afterwards. The flags are read in the order write uses: tester, then
    // admin.
    identityMap.put(reservation, userRoles$$0);
    userRoles$$0.tester = parcel.readInt() == 1;
    userRoles$$0.admin = parcel.readInt() == 1;
    org.brimeria.core.domain.model.auth.UserRoles userRoles$$00 = userRoles$$0;
    identityMap.put(identity, userRoles$$00);
    return userRoles$$0;
  }

  @Override
  public org.brimeria.core.domain.model.auth.UserRoles getParcel() {
    return userRoles$$2;
  }

}
