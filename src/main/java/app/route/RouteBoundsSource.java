/*
 * Turns a list of GPS points into map data wrapped in RxJava Singles. getBounds builds one
 * LatLngBounds that encloses every point, and getPolylines hands the same list to a new
 * RouteMapper for simplified per-track polylines. Both results are Optional and are empty when
 * there is nothing to draw.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;
import java.util.Optional;

import org.brimeria.core.domain.model.workout.GpsData;

/**
 * Takes a list of all GPS points along a route and computes the bounds
 * that enclose them.
 */
public class RouteBoundsSource {
    private static void computeBounds(final List<GpsData> positions, final SingleEmitter<Optional<LatLngBounds>> emitter) {
        // Null or empty input gives an empty Optional instead of an error, so the builder is never
        // built with no points included.
        if (positions == null || positions.isEmpty()) {
            emitter.onSuccess(Optional.empty());
            return;
        }

        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < positions.size(); i++) {
            final LatLng latLng = new LatLng(positions.get(i).getPt().getLatitude(),
                    positions.get(i).getPt().getLongitude());
            boundsBuilder.include(latLng);
        }
        final LatLngBounds bounds = boundsBuilder.build();
        emitter.onSuccess(Optional.of(bounds));
    }

    public Single<Optional<LatLngBounds>> getBounds(final List<GpsData> positions) {
        // The points are read only when the Single is subscribed, and again on each subscription.
        return Single.create(emitter -> computeBounds(positions, emitter));
    }

    public Single<Optional<List<List<LatLng>>>> getPolylines(final List<GpsData> positions) {
        final RouteMapper mapper = new RouteMapper();
        return mapper.simplifyPolylines(positions);
    }
}
