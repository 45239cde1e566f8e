/*
 * Contract for turning location tracking on or off, observing locations as a raw Observable, and
 * reading the current LocationState.
 */
package app.location2;

import androidx.annotation.NonNull;

import app.location.LocationState;

import io.reactivex.rxjava3.core.Observable;

public interface LocationStateSource {

    void setTracking(boolean enabled);

    @NonNull
    Observable observeLocation();

    @NonNull
    LocationState getLocationState();
}
