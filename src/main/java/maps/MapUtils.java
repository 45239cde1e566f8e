package maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.result.Callback;
import app.result.Result;
import app.ui.helpers.UiUtils;

import geometry.PolylineSimplifier;

import org.brimeria.core.domain.model.workout.GpsData;

/**
 * Route rendering helpers for the map screens: line and marker styles, grouping GPS points into
 * track segments, and fitting the camera to a route.
 */
public final class MapUtils {
    private static final int ROUTE_WIDTH_DP = 4;
    private static final int MARKER_SIZE_DP = 14;

    private MapUtils() {
    }

    /** The map's style: the default one. */
    public static MapStyleOptions mapStyle(Context context) {
        return new MapStyleOptions("[]");
    }

    /** Line style of a recorded route: the theme's primary colour. */
    public static PolylineOptions polylineOptions(Context context) {
        return new PolylineOptions()
                .width(UiUtils.dpToPx(context, ROUTE_WIDTH_DP))
                .color(UiUtils.getThemeColor(context, org.brimeria.R.attr.colorPrimary));
    }

    /** Line style of the route drawn over a shared image. */
    public static PolylineOptions routeLineOptions(Context context) {
        return polylineOptions(context);
    }

    /** A round marker filled with the colour resource colorRes. */
    public static BitmapDescriptor markerIcon(Context context, int colorRes) {
        int size = UiUtils.dpToPx(context, MARKER_SIZE_DP);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** Splits the points into one list per track; a new segment starts wherever the track changes. */
    public static List<List<LatLng>> toLatLngSegments(List<GpsData> points) {
        List<List<LatLng>> segments = new ArrayList<>();
        Integer track = null;
        for (GpsData point : points) {
            if (track == null || point.getTrk() != track) {
                segments.add(new ArrayList<>());
                track = point.getTrk();
            }
            segments.get(segments.size() - 1).add(new LatLng(point.getPt().getLatitude(), point.getPt().getLongitude()));
        }
        return segments;
    }

    /** Simplifies each segment on its own with the given tolerance in metres. */
    public static List<List<LatLng>> smoothSegments(List<List<LatLng>> segments, double tolerance) {
        List<List<LatLng>> result = new ArrayList<>();
        for (List<LatLng> segment : segments) {
            result.add(PolylineSimplifier.simplify(segment, tolerance));
        }
        return result;
    }

    /**
     * Computes the bounds of the points on the executor and hands the result (LatLngBounds, or
     * the failure) to the callback on the main thread.
     */
    public static void computeBounds(List<GpsData> points, ExecutorService executor, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Result result;
            try {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (GpsData point : points) {
                    builder.include(new LatLng(point.getPt().getLatitude(), point.getPt().getLongitude()));
                }
                result = Result.success(builder.build());
            } catch (Exception e) {
                result = Result.failure(e);
            }
            Result finalResult = result;
            main.post(() -> callback.onResult(finalResult));
        });
    }

    /**
     * Map options whose camera shows the whole of bounds in a width x height pixel area, keeping
     * paddingDp free on every side.
     */
    public static GoogleMapOptions boundsCameraUpdate(Context context, LatLngBounds bounds, int width, int height,
                                                      int paddingDp) {
        int padding = UiUtils.dpToPx(context, paddingDp);
        float density = context.getResources().getDisplayMetrics().density;
        double w = Math.max(1, width - 2 * padding) / density;
        double h = Math.max(1, height - 2 * padding) / density;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double latSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        // At zoom z the world is 256 * 2^z dp wide.
        double zoomX = lngSpan <= 0 ? 21 : log2(w * 360 / (256 * lngSpan));
        double zoomY = latSpan <= 0 ? 21 : log2(h * 2 * Math.PI / (256 * latSpan));
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
        return new GoogleMapOptions().camera(CameraPosition.fromLatLngZoom(bounds.getCenter(), zoom));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
