package org.brimeria.core.shared.views.map;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import ha.b_2;
import ha.c_2;
import ha.e_2;

import ja.f_2;
import ja.h_2;

import java.util.List;

import maps.MapUtils;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ThemeResources;
import app.resources.ViewResources;

/**
 * Shows a route made of one or more segments with start and finish pins. The host must forward its
 * own start, resume, pause, stop, destroy and low-memory callbacks to the matching methods here.
 */
public class WorkoutMapView extends ConstraintLayout implements e_2  {

   private MapView mapView;
   private c_2 mapController;
   private List<List<LatLng>> points;
   private LatLngBounds bounds;

   public WorkoutMapView(Context context, AttributeSet attrs) {
      super(context, attrs);

      initMap();
   }

   /**
    * bounds and points are stored before this is passed on, because g reads bounds and showMap
    * reads points.
    */
   public void setRoute(LatLngBounds bounds, List<List<LatLng>> points) {
      this.bounds = bounds;
      this.points = points;
      mapView.a(this);
   }

   public void onResume() {
      mapView.c();
   }

   public void onPause() {
      mapView.d();
   }

   public void onDestroy() {
      mapView.e();
   }

   public void onLowMemory() {
      mapView.f();
   }

   public void onStart() {
      mapView.h();
   }

   public void onStop() {
      mapView.i();
   }

   @Override
   public void g(c_2 map) {
      mapController = map;
      // Only the night bits of uiMode are compared. UNDEFINED leaves the style as it was.
      int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

      switch (nightModeFlags) {
         case Configuration.UI_MODE_NIGHT_YES:
            mapController.i(f_2.G1(getContext(), ThemeResources.mapStyleNight));// tries to apply custom app map style
            break;
         case Configuration.UI_MODE_NIGHT_NO:
            mapController.i(null);// default map style
            break;
         case Configuration.UI_MODE_NIGHT_UNDEFINED:
            // empty
            break;
      }
      // With null bounds from setRoute this step is skipped.
      if (bounds != null)

         mapController.h(b_2.b(bounds, 50));

      mapController.f().a(false);
      // Drawing is left to showMap, which is passed here as a callback.
      mapController.n(this::showMap);
   }

   private void drawRoute(List<List<LatLng>> routePoints) {
      // Returns without drawing until the controller has been assigned in g and at least one
      // segment exists.
      if (mapController == null || routePoints == null || routePoints.isEmpty()) return;
      mapController.d();

      for (List<LatLng> track : routePoints) {

         // Null or empty segments are skipped, so a gap in a route does not stop the rest from
         // drawing.
         if (track == null || track.isEmpty()) continue;
         mapController.b(MapUtils.routeStyle(getContext()))
               .b(track);
      }

      mapController.a(new h_2()
            .V1(routePoints.get(0).get(0))
            .R1(MapUtils.colorFor(getContext(), ColorIds.startColor))
            .G1(0.5f, 0.5f));

      // Add pin for finish position of the route
      List<LatLng> finishedSegment = routePoints.get(routePoints.size() - 1);
      // The finish pin is added only when the last segment has points.
      if (!finishedSegment.isEmpty())
         mapController.a(new h_2()
               .V1(finishedSegment.get(finishedSegment.size() - 1))
               .R1(MapUtils.colorFor(getContext(), ColorIds.endColor))
               .G1(0.5f, 0.5f));


   }

   private void initMap() {

      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      View view = inflater.inflate(LayoutIds.mapLayout, this, true);
      mapView = view.findViewById(ViewResources.mapView);

      mapView.b(null);
   }

   /**
    * The view is made visible before the points from the latest setRoute are drawn.
    */
   private void showMap() {
      mapView.setVisibility(View.VISIBLE);
      drawRoute(points);
   }

}
