/*
 * Wraps a Rating for Android Parcel transport through Parceler. write emits an identity int and,
 * for an instance not yet seen, the five counters in the order rate4, rate5, rate1, rate2, rate3.
 * read consumes that same order, so the two methods must change together. Plan$$Parcelable calls
 * these static methods with its own IdentityCollection, so a Rating nested in a Plan shares that
 * Plan's identities.
 */
package org.brimeria.core.domain.model.plan;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Rating$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private Rating rating$$5;

  public static final Parcelable.Creator<Rating$$Parcelable> CREATOR = new Parcelable.Creator<Rating$$Parcelable>() {
    @Override
    public Rating$$Parcelable createFromParcel(Parcel parcel) {
      return new Rating$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Rating$$Parcelable[] newArray(int size) {
      return new Rating$$Parcelable[size];
    }
  };

  public Rating$$Parcelable(org.brimeria.core.domain.model.plan.Rating rating$$5) {
    this.rating$$5 = rating$$5;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(rating$$5, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.plan.Rating rating$$4, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(rating$$4);
    // A Rating already in identityMap is written as its key alone and read back as the same
    // instance.
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(rating$$4));
    parcel.writeInt(rating$$4.rate4);
    parcel.writeInt(rating$$4.rate5);
    parcel.writeInt(rating$$4.rate1);
    parcel.writeInt(rating$$4.rate2);
    parcel.writeInt(rating$$4.rate3);
  }

  public static org.brimeria.core.domain.model.plan.Rating read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // For a known identity, read returns the instance built earlier. If that identity is only
    // reserved, it signals a construction loop and read throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (org.brimeria.core.domain.model.plan.Rating) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Rating rating$$2;
    rating$$2 = new Rating();
    // The Rating is registered under a reservation before the counters are read, and under the
    // parcel's identity once it is complete.
    identityMap.put(reservation, rating$$2);
    rating$$2.rate4 = parcel.readInt();
    rating$$2.rate5 = parcel.readInt();
    rating$$2.rate1 = parcel.readInt();
    rating$$2.rate2 = parcel.readInt();
    rating$$2.rate3 = parcel.readInt();
    org.brimeria.core.domain.model.plan.Rating rating$$1 = rating$$2;
    identityMap.put(identity, rating$$1);
    return rating$$2;
  }

  @Override
  public org.brimeria.core.domain.model.plan.Rating getParcel() {
    return rating$$5;
  }

}
