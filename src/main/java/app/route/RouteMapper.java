/*
 * Converts GPS points into simplified polylines, one per run of consecutive points that share a
 * track number, delivered as an Optional inside a Single. simplifyPolylines first runs
 * buildTrackPolylines through getPolylinePoints. It then flatMaps the Optional in
 * optionalToSingle: a present value goes through RoutePolylineMapper to simplifyRoute and
 * simplifyRouteAsync, which runs simplifySegments, while an empty value becomes
 * Single.just(Optional.empty()). Bad input is reported to Crashlytics and surfaces as an empty
 * Optional, not as an RxJava error.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import geometry.PolylineSimplifier;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.brimeria.core.domain.model.workout.GpsData;

/**
 * Maps a route's GPS points to polyline segments.
 * <p>
 * A list of GPS points includes an entire route with possibly many tracks.
 * The points are organized into segments by their 'trk' property and each
 * segment is simplified separately.
 */
public class RouteMapper {

    /**
     * Static entry point that lets RoutePolylineMapper reach the private simplifyRouteAsync on a
     * given instance.
     */
    public static Single<Optional<List<List<LatLng>>>> simplifyRoute(
            final RouteMapper mapper,
            final List<List<LatLng>> trackSegments) {
        return mapper.simplifyRouteAsync(trackSegments);
    }

    private Single<Optional<List<List<LatLng>>>> getPolylinePoints(
            final List<GpsData> routePoints) {
        return Single.create(emitter -> buildTrackPolylines(routePoints, emitter));
    }

    private static Single<Optional<List<List<LatLng>>>> emptyOptional() {
        return Single.just(Optional.empty());
    }

    /**
     * A present Optional is mapped to the simplification Single, and orElseGet supplies the empty
     * Single only when nothing is present.
     */
    private SingleSource<Optional<List<List<LatLng>>>> optionalToSingle(
            final Optional<List<List<LatLng>>> simplifiedTrackSegments) {
        return simplifiedTrackSegments
                .map(new RoutePolylineMapper(this))
                .orElseGet(RouteMapper::emptyOptional);
    }

    /**
     * Takes GPS points and organizes them into separate polyline segments
     * according to their 'trk' field. A point with track -1 is reported
     * and results in an empty value.
     */
    private static void buildTrackPolylines(final List<GpsData> routePoints, final SingleEmitter<Optional<List<List<LatLng>>>> emitter) {
        if (routePoints == null || routePoints.isEmpty()) {
            emitter.onSuccess(Optional.empty());
            return;
        }

        final List<List<LatLng>> trackSegments = new ArrayList<>();
        // Starting at -1 forces a new segment at the first point. For tracks 0,0,1 the result is
        // [[p0,p1],[p2]]. Only a change from the previous point is checked, so tracks 0,1,0 give
        // three segments.
        int trackNumber = -1;
        for (final GpsData gps : routePoints) {
            if (gps.getTrk() != trackNumber) {
                trackSegments.add(new ArrayList<>());
                trackNumber = gps.getTrk();
            }

            // Any point whose track is -1 lands here, whether it comes first or later. The
            // exception is only recorded, and the subscriber receives an empty Optional, dropping
            // the segments built so far.
            if (trackNumber == -1) {
                final IllegalArgumentException exception =
                        new IllegalArgumentException("getPolylinePoints: Provided GpsData point had track -1");
                FirebaseCrashlytics.getInstance().recordException(exception);
                emitter.onSuccess(Optional.empty());
                return;
            }

            try {
                final LatLng latLng = new LatLng(gps.getPt().getLatitude(),
                        gps.getPt().getLongitude());
                trackSegments.get(trackSegments.size() - 1).add(latLng);
            } catch (final IndexOutOfBoundsException exception) {
                FirebaseCrashlytics.getInstance().recordException(exception);
                emitter.onSuccess(Optional.empty());
                return;
            }
        }

        emitter.onSuccess(Optional.of(trackSegments));
    }

    /**
     * Simplifies each non-empty segment with a tolerance of 1.0
     */
    private static void simplifySegments(final List<List<LatLng>> segments, final SingleEmitter<Optional<List<List<LatLng>>>> emitter) {
        // Only the first segment is tested for emptiness here; empty segments later in the list
        // are skipped by the loop below.
        if (segments == null || segments.isEmpty() || segments.get(0).isEmpty()) {
            emitter.onSuccess(Optional.empty());
            return;
        }

        final List<List<LatLng>> simplifiedSegments = new ArrayList<>();
        for (final List<LatLng> segment : segments) {
            if (segment.isEmpty()) {
                continue;
            }
            // Each segment is simplified on its own with tolerance 1.0, so points from different
            // tracks are never merged into one line.
            final List<LatLng> simplifiedRoute = PolylineSimplifier.simplify(segment, 1.0D);
            simplifiedSegments.add(simplifiedRoute);
        }

        emitter.onSuccess(Optional.of(simplifiedSegments));
    }

    private Single<Optional<List<List<LatLng>>>> simplifyRouteAsync(
            final List<List<LatLng>> trackSegments) {
        return Single.create(emitter -> simplifySegments(trackSegments, emitter));
    }

    /**
     * Takes raw GPS points, not segments. RouteBoundsSource calls it from the same package.
     */
    Single<Optional<List<List<LatLng>>>> simplifyPolylines(final List<GpsData> trackSegments) {
        return getPolylinePoints(trackSegments)
                .flatMap(this::optionalToSingle);
    }
}
