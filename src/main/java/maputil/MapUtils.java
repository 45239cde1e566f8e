package maputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.GpsData;

/**
 * Route drawing helpers shared by the map screens.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** The default map look. */
    public static MapStyleOptions mapStyle(Context context) {
        return new MapStyleOptions("[]");
    }

    /** A route line in the app's primary colour, 8 dp wide. */
    public static PolylineOptions polylineStyle(Context context) {
        return new PolylineOptions()
                .color(ContextCompat.getColor(context, org.brimeria.R.color.color_primary))
                .width(8 * context.getResources().getDisplayMetrics().density);
    }

    /** A round 16 dp marker filled with the given colour resource. */
    public static BitmapDescriptor markerIcon(Context context, int colorRes) {
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /** One list of points per track number, in the order the points come. */
    public static List<List<LatLng>> toLatLngs(List<GpsData> data) {
        List<List<LatLng>> paths = new ArrayList<>();
        for (GpsData item : data) {
            while (paths.size() <= item.getTrk()) {
                paths.add(new ArrayList<>());
            }
            paths.get(item.getTrk()).add(new LatLng(item.getPt().getLatitude(), item.getPt().getLongitude()));
        }
        return paths;
    }

    /** Each path simplified (Douglas-Peucker) so no dropped point lies further than tolerance metres. */
    public static List<List<LatLng>> simplify(List<List<LatLng>> paths, double tolerance) {
        return maps.MapUtils.smoothSegments(paths, tolerance);
    }
}
