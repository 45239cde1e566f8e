/*
 * Writes any object into a parcel as a nested Parcelable made by Parcels.wrap, and reads it back
 * with Parcels.unwrap. CanceledStateContext$$Parcelable uses it for its Object-typed fields.
 */
package org.brimeria.core.domain.model.purchase;

import android.os.Parcel;

import org.parceler.Parcels;
import org.parceler.ParcelConverter;

public class PurchaseParcelConverter implements ParcelConverter {

    @Override
    public void toParcel(Object input, android.os.Parcel parcel) {
        parcel.writeParcelable(Parcels.wrap(input), 0);
    }

    @Override
    public Object fromParcel(Parcel parcel) {
        return Parcels.unwrap(parcel.readParcelable(Object.class.getClassLoader()));
    }
}
