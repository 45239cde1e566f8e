/*
 * Reduces a LatLng list with Douglas-Peucker. simplify flags both endpoints as kept. mark then
 * recursively keeps the point farthest from the segment between two kept points, while that
 * distance exceeds the tolerance. The kept points are finally collected in their original order.
 * distanceToSegment supplies metre distances on a flat approximation around each segment's start.
 */
package geometry;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas-Peucker simplification of a polyline: drops the points that lie closer than the
 * tolerance (in metres) to the line through the points kept around them.
 */
public final class PolylineSimplifier {
    /**
     * Mean Earth radius in metres, used to turn radian differences into metres.
     */
    private static final double EARTH_RADIUS = 6371009.0;

    private PolylineSimplifier() {
    }

    public static List<LatLng> simplify(List<LatLng> points, double tolerance) {
        int n = points.size();
        if (n < 3) {
            // With fewer than three points nothing can be dropped, so a copy is returned.
            return new ArrayList<>(points);
        }
        boolean[] keep = new boolean[n];
        keep[0] = true;
        keep[n - 1] = true;
        mark(points, 0, n - 1, tolerance, keep);
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (keep[i]) {
                result.add(points.get(i));
            }
        }
        return result;
    }

    private static void mark(List<LatLng> points, int first, int last, double tolerance, boolean[] keep) {
        // Adjacent indices have no interior point to test.
        if (last - first < 2) {
            return;
        }
        double maxDistance = -1;
        int index = first;
        for (int i = first + 1; i < last; i++) {
            double d = distanceToSegment(points.get(i), points.get(first), points.get(last));
            if (d > maxDistance) {
                maxDistance = d;
                index = i;
            }
        }
        // With tolerance 5, a farthest point at 8 m is kept and both halves are split again; at 3
        // m every point between first and last is dropped.
        if (maxDistance > tolerance) {
            keep[index] = true;
            mark(points, first, index, tolerance, keep);
            mark(points, index, last, tolerance, keep);
        }
    }

    /** Distance in metres from p to the segment a-b, on a local flat projection around a. */
    private static double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        // Longitude differences shrink by the cosine of a's latitude, which holds well only for
        // short segments.
        double cosLat = Math.cos(Math.toRadians(a.latitude));
        double bx = Math.toRadians(b.longitude - a.longitude) * cosLat * EARTH_RADIUS;
        double by = Math.toRadians(b.latitude - a.latitude) * EARTH_RADIUS;
        double px = Math.toRadians(p.longitude - a.longitude) * cosLat * EARTH_RADIUS;
        double py = Math.toRadians(p.latitude - a.latitude) * EARTH_RADIUS;
        double lengthSquared = bx * bx + by * by;
        // t is the projection of p onto a-b clamped to 0..1, so points past either end are
        // measured to that endpoint; when a equals b, t is 0 and the distance is to a.
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
        double dx = px - t * bx;
        double dy = py - t * by;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
