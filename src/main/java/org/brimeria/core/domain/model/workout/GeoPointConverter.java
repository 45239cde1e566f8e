/*
 * Stores a GeoPoint in a Parcel as two doubles, latitude then longitude, and rebuilds it from
 * them.
 */
package org.brimeria.core.domain.model.workout;

import android.os.Parcel;

import com.google.firebase.firestore.GeoPoint;

import org.parceler.ParcelConverter;

class GeoPointConverter implements ParcelConverter<GeoPoint> {
    @Override
    public GeoPoint fromParcel(Parcel parcel) {
        // Arguments are read left to right, which matches the latitude-then-longitude order
        // toParcel writes.
        return new GeoPoint(parcel.readDouble(), parcel.readDouble());
    }

    @Override
    public void toParcel(GeoPoint geoPoint, Parcel parcel) {
        parcel.writeDouble(geoPoint.getLatitude());
        parcel.writeDouble(geoPoint.getLongitude());
    }
}
