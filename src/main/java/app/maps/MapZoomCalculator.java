/*
 * Computes the camera zoom that fits a LatLngBounds into a map of the given pixel size, less
 * padding on each side. Each axis is turned into the fraction of the world it spans at zoom 0, a
 * zoom is derived per axis against a 256dp tile, and the smaller of the two, capped at 21, is
 * returned.
 */
package app.maps;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.ui.helpers.UiUtils;

public abstract class MapZoomCalculator
{

    private static double mercatorY(double lat)
    {
        double rad = lat * Math.PI / 180;
        double y = Math.log((1 + Math.sin(rad)) / (1 - Math.sin(rad))) / 2;
        // Near the poles y grows without bound, so clamping it to ±π before halving keeps the
        // result within ±π/2.
        return Math.max(Math.min(y, Math.PI), -Math.PI) / 2;
    }

    private static double zoomFromSpan(int screenPx, int tilePx, double fractionOfWorld)
    {
        // The zoom is log2 of how many times the spanned fraction fits on screen; for example, a
        // 1024px screen, a 256px tile and a fraction of 0.25 give log2(16) = 4.
        return Math.log(screenPx / (double) tilePx / fractionOfWorld) / Math.log(2);
    }

    public static float calculateZoomLevel(Context context, LatLngBounds bounds, int mapWidth, int mapHeight, int padding)
    {
        if (context == null) throw new NullPointerException();
        if (bounds == null)
            return 21.0F;

        // Transform bounds into normalized mercator projection
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        double maxY = mercatorY(ne.latitude);
        double minY = mercatorY(sw.latitude);
        double pctLatByZoom0 = (maxY - minY) / (Math.PI);

        double maxX = ne.longitude;
        double minX = sw.longitude;
        double pctLngByZoom0;
        double a = maxX - minX;
        // Adding 360 handles bounds that cross the antimeridian: west 170 and east -170 give -340
        // + 360 = 20 degrees.
        a = (a < 0) ? a + 360 : a;
        pctLngByZoom0 = a / 360;
        double latZoom = zoomFromSpan((mapHeight - padding * 2), UiUtils.dpToPx(context, 256.0F), pctLatByZoom0);
        double lonZoom = zoomFromSpan((mapWidth - padding * 2), UiUtils.dpToPx(context, 256.0F), pctLngByZoom0);
        // Zoom is the minimum of the latitude, longitude zoom or the max.
        float zoom = (float) Math.min(Math.min(latZoom, lonZoom), 21.0);
        // If padding exceeds half the map size, the log of a negative value is NaN, and the result
        // falls back to 21.
        if (Double.isNaN(zoom)) return 21.0F;
        else return (float) Math.min(zoom, 21.0);
    }

}
