package app.location2;

import androidx.annotation.NonNull;

import app.location.LocationState;

import io.reactivex.rxjava3.core.o_2;

/**
 * Combines a tracking switch, a location stream and the current LocationState.
 */
public interface LocationStateSource {

    void setTracking(boolean enabled);

    @NonNull
    o_2 observeLocation();

    @NonNull
    LocationState getLocationState();
}
