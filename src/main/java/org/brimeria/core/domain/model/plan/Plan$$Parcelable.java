/*
 * Wraps a Plan for Android Parcel transport through Parceler. write emits an identity int and, the
 * first time an instance is seen, every Plan field in a fixed order. It hands image, rating and
 * zones to their own wrapper classes with the same IdentityCollection. read consumes exactly that
 * order. Any field added to Plan must be written and read at the same position in both methods;
 * otherwise every later value is read from the wrong slot.
 */
package org.brimeria.core.domain.model.plan;

import android.os.Parcel;
import android.os.Parcelable;

import org.brimeria.core.domain.model.shared.Image$$Parcelable;
import org.brimeria.core.domain.model.zone.StandardZones$$Parcelable;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

public class Plan$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private Plan plan$$5;

  public static final Parcelable.Creator<Plan$$Parcelable> CREATOR = new Parcelable.Creator<Plan$$Parcelable>() {
    @Override
    public Plan$$Parcelable createFromParcel(Parcel parcel) {
      return new Plan$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Plan$$Parcelable[] newArray(int size) {
      return new Plan$$Parcelable[size];
    }
  };

  public Plan$$Parcelable(org.brimeria.core.domain.model.plan.Plan plan$$5) {
    this.plan$$5 = plan$$5;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(plan$$5, parcel, flags, new IdentityCollection());
  }

  public static void write(org.brimeria.core.domain.model.plan.Plan plan$$4, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(plan$$4);
    // This Plan was already written to this parcel, so only its key is emitted. A Plan referenced
    // twice is therefore stored once and read back as one instance.
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(plan$$4));
    // The field order here is the wire format: pop, image, featured, author, wkly, cat, name,
    // rating, description, planId, zones, userId.
    parcel.writeInt(plan$$4.pop);
    Image$$Parcelable.write(plan$$4.image, parcel, flags, identityMap);
    // Booleans travel as 1 or 0, and read treats only 1 as true.
    parcel.writeInt(plan$$4.featured ? 1 : 0);
    parcel.writeString(plan$$4.author);
    parcel.writeInt(plan$$4.wkly);
    parcel.writeInt(plan$$4.cat);
    if (plan$$4.name == null) {
      // A count of -1 marks a null map. read tells this apart from an empty map, which is written
      // as a count of 0.
      parcel.writeInt(-1);
    }
    else {
      // Each entry follows the count as a key and then a value. For example, {"en":"Base"} writes
      // 1, "en", "Base".
      parcel.writeInt(plan$$4.name.size());
      for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$0 : plan$$4.name.entrySet()) {
        parcel.writeString(entry$$0.getKey());
        parcel.writeString(entry$$0.getValue());
      }
    }
    Rating$$Parcelable.write(plan$$4.rating, parcel, flags, identityMap);
    if (plan$$4.description == null) {
      parcel.writeInt(-1);
    }
    else {
      parcel.writeInt(plan$$4.description.size());
      for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$1 : plan$$4.description.entrySet()) {
        parcel.writeString(entry$$1.getKey());
        parcel.writeString(entry$$1.getValue());
      }
    }
    parcel.writeString(plan$$4.planId);
    StandardZones$$Parcelable.write(plan$$4.zones, parcel, flags, identityMap);
    parcel.writeString(plan$$4.userId);
  }

  public static org.brimeria.core.domain.model.plan.Plan read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An identity that is still only reserved belongs to a Plan that is still being built. The
    // reference loop cannot be resolved, so read throws.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (org.brimeria.core.domain.model.plan.Plan) identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    Plan plan$$2;
    plan$$2 = new Plan();
    // The new Plan is registered under a reservation before its nested objects are read. It is
    // registered under the parcel's identity only after every field is set.
    identityMap.put(reservation, plan$$2);
    plan$$2.pop = parcel.readInt();
    plan$$2.image = Image$$Parcelable.read(parcel, identityMap);
    plan$$2.featured = parcel.readInt() == 1;
    plan$$2.author = parcel.readString();
    plan$$2.wkly = parcel.readInt();
    plan$$2.cat = parcel.readInt();
    int count$$5 = parcel.readInt();
    java.util.Map<java.lang.String, java.lang.String> map$$0;
    // A negative count restores null, matching the -1 that write uses for a null map. Otherwise
    // the HashMap is sized from the count through MapsUtil.
    if (count$$5 < 0) {
      map$$0 = null;
    }
    else {
      map$$0 = new java.util.HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(count$$5));
      for (int i$$0 = 0; i$$0 < count$$5; i$$0++) {
        String key$$0 = parcel.readString();
        String value$$0 = parcel.readString();
        map$$0.put(key$$0, value$$0);
      }
    }
    plan$$2.name = map$$0;
    plan$$2.rating = Rating$$Parcelable.read(parcel, identityMap);
    int count$$6 = parcel.readInt();
    java.util.Map<java.lang.String, java.lang.String> map$$1;
    if (count$$6 < 0) {
      map$$1 = null;
    }
    else {
      map$$1 = new java.util.HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(count$$6));
      for (int i$$1 = 0; i$$1 < count$$6; i$$1++) {
        String key$$1 = parcel.readString();
        String value$$1 = parcel.readString();
        map$$1.put(key$$1, value$$1);
      }
    }
    plan$$2.description = map$$1;
    plan$$2.planId = parcel.readString();
    plan$$2.zones = StandardZones$$Parcelable.read(parcel, identityMap);
    plan$$2.userId = parcel.readString();
    org.brimeria.core.domain.model.plan.Plan plan$$1 = plan$$2;
    identityMap.put(identity, plan$$1);
    return plan$$2;
  }

  @Override
  public org.brimeria.core.domain.model.plan.Plan getParcel() {
    return plan$$5;
  }

}
