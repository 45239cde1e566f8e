package org.brimeria.core.domain.model.purchase;

import android.os.Parcel;

import us.f_2;
import us.h_2;

/**
 * Each value takes one writeParcelable slot, so fromParcel must run once per toParcel, in the same
 * order.
 */
public class PurchaseParcelConverter implements h_2 {

    @Override
    public void toParcel(Object input, android.os.Parcel parcel) {
        parcel.writeParcelable(f_2.c(input), 0);
    }

    @Override
    public Object fromParcel(Parcel parcel) {
        return f_2.a(parcel.readParcelable(Object.class.getClassLoader()));
    }
}
