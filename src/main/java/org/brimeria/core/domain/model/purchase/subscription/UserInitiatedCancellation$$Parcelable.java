/*
 * Carries a UserInitiatedCancellation across an Android Parcel. The identity key is written first,
 * then cancelTime as a string, then cancelSurveyResult through its own wrapper with the same
 * IdentityCollection. read consumes these in the same order. When an instance appears more than
 * once, it is written once and afterwards only by key, so reading returns the same object each
 * time.
 */
package org.brimeria.core.domain.model.purchase.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class UserInitiatedCancellation$$Parcelable implements Parcelable, ParcelWrapper<UserInitiatedCancellation> {
    public static final Parcelable.Creator<UserInitiatedCancellation$$Parcelable> CREATOR = new Parcelable.Creator<UserInitiatedCancellation$$Parcelable>() {
        @Override
        public UserInitiatedCancellation$$Parcelable createFromParcel(Parcel parcel) {
            return new UserInitiatedCancellation$$Parcelable(UserInitiatedCancellation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UserInitiatedCancellation$$Parcelable[] newArray(int size) {
            return new UserInitiatedCancellation$$Parcelable[size];
        }
    };
    private UserInitiatedCancellation userInitiatedCancellation$$0;

    public UserInitiatedCancellation$$Parcelable(UserInitiatedCancellation userInitiatedCancellation) {
        this.userInitiatedCancellation$$0 = userInitiatedCancellation;
    }

    public static UserInitiatedCancellation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A finished instance is returned as is. A key that is still reserved means a reference
        // back into an object under construction, and reading throws.
        if (identityMap.containsKey(identity)) {
            if (!identityMap.isReserved(identity)) {
                return (UserInitiatedCancellation) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The instance is registered under a reserved key before its fields are read. It is
        // recorded under the parcel's key only after both fields are set.
        int reservedIdentity = identityMap.reserve();
        UserInitiatedCancellation userInitiatedCancellation = new UserInitiatedCancellation();
        identityMap.put(reservedIdentity, userInitiatedCancellation);
        userInitiatedCancellation.cancelTime = parcel.readString();
        // cancelSurveyResult follows cancelTime, as in write. Swapping either side alone would
        // misread both values.
        userInitiatedCancellation.cancelSurveyResult = CancelSurveyResult$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, userInitiatedCancellation);
        return userInitiatedCancellation;
    }

    public static void write(UserInitiatedCancellation userInitiatedCancellation, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A known instance is written as its key only. A new one gets a key and then its two
        // fields.
        int identity = identityMap.getKey(userInitiatedCancellation);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(userInitiatedCancellation));
        parcel.writeString(userInitiatedCancellation.cancelTime);
        CancelSurveyResult$$Parcelable.write(userInitiatedCancellation.cancelSurveyResult, parcel, flags, identityMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserInitiatedCancellation getParcel() {
        return this.userInitiatedCancellation$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.userInitiatedCancellation$$0, parcel, flags, new IdentityCollection());
    }
}
