/*
 * Adapts a RouteMapper into the java.util.function.Function that Optional.map needs, turning a
 * list of track segments into the Single that simplifies them through RouteMapper.simplifyRoute.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.rxjava3.core.SingleSource;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public final class RoutePolylineMapper implements Function<List<List<LatLng>>, SingleSource<Optional<List<List<LatLng>>>>> {

    public final RouteMapper mapper;

    public RoutePolylineMapper(final RouteMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public SingleSource<Optional<List<List<LatLng>>>> apply(final List<List<LatLng>> trackSegments) {
        return RouteMapper.simplifyRoute(mapper, trackSegments);
    }
}
