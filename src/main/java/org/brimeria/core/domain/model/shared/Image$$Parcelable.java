/*
 * Wraps an Image so it can travel in an Android Parcel through Parceler's identity scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. Those two methods must handle the fields in the same order: thumbRef, imageRef, then
 * updated. The static pair also accepts an outer identity map, so a containing object can share
 * one map and a repeated Image is sent once, then referred to by id.
 */
package org.brimeria.core.domain.model.shared;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Image$$Parcelable
    implements Parcelable, ParcelWrapper<Image>
{

    private Image image$$0;

    public static final Creator<Image$$Parcelable> CREATOR = new Creator<Image$$Parcelable>() {


        public Image$$Parcelable createFromParcel(Parcel parcel$$8) {
            return new Image$$Parcelable(Image$$Parcelable.read(parcel$$8, new IdentityCollection()));
        }

        public Image$$Parcelable[] newArray(int size) {
            return new Image$$Parcelable[size] ;
        }

    }
    ;

    public Image$$Parcelable(Image image$$2) {
        image$$0 = image$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(image$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Image image$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$7) {
        // getKey yields -1 for an Image not yet written with this map. Any other value means only
        // that id goes out, as a back-reference.
        int identity$$7 = identityMap$$7 .getKey( image$$1);
        if (identity$$7 != -1) {
            parcel$$3 .writeInt(identity$$7);
        } else {
            parcel$$3 .writeInt(identityMap$$7 .put( image$$1));
            parcel$$3 .writeString(image$$1.thumbRef);
            parcel$$3 .writeString(image$$1.imageRef);
            // A null Date is written as null and read back as null.
            parcel$$3 .writeSerializable(image$$1.updated);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Image getParcel() {
        return image$$0;
    }

    public static Image read(Parcel parcel$$5, IdentityCollection identityMap$$9) {
        int identity$$9 = parcel$$5 .readInt();
        if (identityMap$$9 .containsKey(identity$$9)) {
            // A reserved id belongs to an Image whose read has not finished. Meeting it again
            // means a reference cycle that cannot be resolved.
            if (identityMap$$9 .isReserved(identity$$9)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Image) identityMap$$9 .get(identity$$9));
        } else {
            // The new Image is registered under a reserved id before its fields are read. It is
            // then stored under the id taken from the parcel, which later back-references resolve
            // to.
            int assignedId$$3 = identityMap$$9 .reserve();
            Image image$$4 = new Image();
            identityMap$$9 .put( assignedId$$3, image$$4);
            image$$4.thumbRef = parcel$$5 .readString();
            image$$4.imageRef = parcel$$5 .readString();
            image$$4.updated = ((Date) parcel$$5 .readSerializable());
            identityMap$$9 .put( identity$$9, image$$4);
            return image$$4;
        }
    }

}
