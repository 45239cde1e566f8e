/*
 * Displays a recorded route on an embedded MapView as one polyline per segment, with start and
 * finish markers. The hosting screen must forward its lifecycle calls to onStart, onResume,
 * onPause, onStop, onDestroy and onLowMemory, which pass them straight to the MapView. setRoute
 * stores the bounds and segments, then requests the map. onMapReady applies a day or night style,
 * frames the bounds and disables gestures. It then waits for the map to finish loading before
 * showMap makes it visible and draws the route.
 */
package org.brimeria.core.shared.views.map;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import maps.MapUtils;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ThemeResources;
import app.resources.ViewResources;

public class WorkoutMapView extends ConstraintLayout implements OnMapReadyCallback  {

   private MapView mapView;
   private GoogleMap mapController;
   private List<List<LatLng>> points;
   private LatLngBounds bounds;

   public WorkoutMapView(Context context, AttributeSet attrs) {
      super(context, attrs);

      initMap();
   }

   /**
    * bounds and points are stored before this is passed on, because onMapReady reads bounds and showMap
    * reads points.
    */
   public void setRoute(LatLngBounds bounds, List<List<LatLng>> points) {
      this.bounds = bounds;
      this.points = points;
      mapView.getMapAsync(this);
   }

   public void onResume() {
      mapView.onResume();
   }

   public void onPause() {
      mapView.onPause();
   }

   public void onDestroy() {
      mapView.onDestroy();
   }

   public void onLowMemory() {
      mapView.onLowMemory();
   }

   public void onStart() {
      mapView.onStart();
   }

   public void onStop() {
      mapView.onStop();
   }

   @Override
   public void onMapReady(GoogleMap map) {
      mapController = map;
      // Masking uiMode leaves only the night bits, so the switch sees yes, no or undefined.
      // Undefined keeps whatever style the map already has.
      int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

      switch (nightModeFlags) {
         case Configuration.UI_MODE_NIGHT_YES:
            mapController.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), ThemeResources.mapStyleNight));// tries to apply custom app map style
            break;
         case Configuration.UI_MODE_NIGHT_NO:
            mapController.setMapStyle(null);// default map style
            break;
         case Configuration.UI_MODE_NIGHT_UNDEFINED:
            // empty
            break;
      }
      // The 50 pixels of padding keep the route off the map edges. With null bounds, the camera
      // stays where the map placed it.
      if (bounds != null)

         mapController.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

      mapController.getUiSettings().setAllGesturesEnabled(false);
      // Drawing waits for the loaded callback, so the route appears only once the map has finished
      // loading.
      mapController.setOnMapLoadedCallback(this::showMap);
   }

   private void drawRoute(List<List<LatLng>> routePoints) {
      // Returns without drawing until the controller has been assigned in onMapReady and at least one
      // segment exists.
      if (mapController == null || routePoints == null || routePoints.isEmpty()) return;
      // Clearing first removes earlier polylines and markers, so repeated calls do not stack
      // routes.
      mapController.clear();
      LatLng start = null;

      for (List<LatLng> track : routePoints) {

         // Null or empty segments are skipped without ending the loop. For example, [[], [A, B],
         // [C, D]] draws two lines and puts the start pin on A.
         if (track == null || track.isEmpty()) continue;
         if (start == null) start = track.get(0);
         mapController.addPolyline(MapUtils.polylineOptions(getContext()))
               .setPoints(track);
      }

      // The start pin goes on the first point of the first segment that has points.
      if (start != null)
         mapController.addMarker(new MarkerOptions()
               .position(start)
               .icon(MapUtils.markerIcon(getContext(), ColorIds.startColor))
               .anchor(0.5f, 0.5f));

      // Add pin for finish position of the route
      List<LatLng> finishedSegment = routePoints.get(routePoints.size() - 1);
      // Only the last segment is checked for the finish pin, so with [[A, B], []] the start pin
      // goes on A but no finish pin is drawn.
      if (finishedSegment != null && !finishedSegment.isEmpty())
         mapController.addMarker(new MarkerOptions()
               .position(finishedSegment.get(finishedSegment.size() - 1))
               .icon(MapUtils.markerIcon(getContext(), ColorIds.endColor))
               .anchor(0.5f, 0.5f));


   }

   private void initMap() {

      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      View view = inflater.inflate(LayoutIds.mapLayout, this, true);
      mapView = view.findViewById(ViewResources.mapView);

      // MapView needs onCreate before any other lifecycle call or getMapAsync. Passing null means
      // no saved map state is restored.
      mapView.onCreate(null);
   }

   private void showMap() {
      mapView.setVisibility(View.VISIBLE);
      drawRoute(points);
   }

}
