/*
 * Makes UserWeights parcelable through Parceler. The static write emits an identity id, then the
 * weights list as a size followed by each element, then userId. Read mirrors that order and
 * rebuilds an ArrayList with the elements in the same order. Elements are handled by
 * UserWeight$$Parcelable with the shared IdentityCollection, so one UserWeight instance appearing
 * twice in the list is written once and comes back as one shared object. writeToParcel and CREATOR
 * start an empty map each time.
 */
package org.brimeria.core.domain.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserWeights$$Parcelable
    implements Parcelable, ParcelWrapper<UserWeights>
{

    private UserWeights userWeights$$0;

    public static final Creator<UserWeights$$Parcelable> CREATOR = new Creator<UserWeights$$Parcelable>() {


        public UserWeights$$Parcelable createFromParcel(Parcel parcel$$8) {
            return new UserWeights$$Parcelable(UserWeights$$Parcelable.read(parcel$$8, new IdentityCollection()));
        }

        public UserWeights$$Parcelable[] newArray(int size) {
            return new UserWeights$$Parcelable[size] ;
        }

    }
    ;

    public UserWeights$$Parcelable(UserWeights userWeights$$2) {
        userWeights$$0 = userWeights$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(userWeights$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserWeights userWeights$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$7) {
        int identity$$7 = identityMap$$7 .getKey( userWeights$$1);
        // An id already known to this map is written alone as a back-reference; the fields follow
        // only the first time an instance is seen.
        if (identity$$7 != -1) {
            parcel$$3 .writeInt(identity$$7);
        } else {
            parcel$$3 .writeInt(identityMap$$7 .put( userWeights$$1));
            if (userWeights$$1.weights == null) {
                // -1 stands for a null list, while an empty list writes 0. Read keeps the two
                // apart by turning only negative sizes into null.
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(userWeights$$1.weights.size());
                Iterator<org.brimeria.core.domain.model.user.UserWeight> iterator$$6 = userWeights$$1.weights.iterator();
                while (iterator$$6 .hasNext()) {
                    UserWeight$$Parcelable.write(iterator$$6 .next(), parcel$$3, flags, identityMap$$7);
                }
            }
            parcel$$3 .writeString(userWeights$$1.userId);
        }
    }

    public int describeContents() {
        return 0;
    }

    public UserWeights getParcel() {
        return userWeights$$0;
    }

    public static UserWeights read(Parcel parcel$$5, IdentityCollection identityMap$$9) {
        int identity$$9 = parcel$$5 .readInt();
        if (identityMap$$9 .containsKey(identity$$9)) {
            // A reserved id is one whose object is still being read, so reaching it again means a
            // reference cycle.
            if (identityMap$$9 .isReserved(identity$$9)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserWeights) identityMap$$9 .get(identity$$9));
        } else {
            int assignedId$$3 = identityMap$$9 .reserve();
            UserWeights userWeights$$4 = new UserWeights();
            identityMap$$9 .put( assignedId$$3, userWeights$$4);
            int size$$2 = parcel$$5 .readInt();
            ArrayList<org.brimeria.core.domain.model.user.UserWeight> collection$$0;
            if (size$$2 < 0) {
                collection$$0 = null;
            } else {
                // Capacity equals the element count, so the list does not grow while it is filled.
                // For size 3 the loop reads three UserWeight records in order.
                collection$$0 = new ArrayList<org.brimeria.core.domain.model.user.UserWeight>(size$$2);
                for (int count$$0 = 0; count$$0 < size$$2; count$$0 ++) {
                    collection$$0 .add(UserWeight$$Parcelable.read(parcel$$5, identityMap$$9));
                }
            }
            userWeights$$4.weights = collection$$0;
            // Read after the list to match the write order.
            userWeights$$4.userId = parcel$$5 .readString();
            identityMap$$9 .put( identity$$9, userWeights$$4);
            return userWeights$$4;
        }
    }

}
