/*
 * Shows a workout's GPS track on a Google map embedded in a parent summary screen, starting
 * non-interactive and enabling gestures once the shared draft state is marked saved. After view
 * creation it binds to the parent fragment's WorkoutSummaryViewModel, observes its draft data to
 * diff and apply gesture, padding and translation changes, and requests the map. When the map has
 * loaded it marks the state shared and starts observing summary data; each loaded workout's GPS
 * points are split and smoothed on the injected executor before drawOnMap renders polylines and
 * start and end markers on the UI thread. The arguments bundle supplies the initial camera and the
 * bounds that every fit uses.
 */
package app.ui.workoutsummary;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;
import app.res.ColorIds;
import state.LoadState;
import maps.MapUtils;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.util.concurrent.MoreExecutors;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class WorkoutMapFragment extends BaseHiltAppFragment implements OnMapReadyCallback {

    // Injected
    AnalyticsTracker analytics;
    /**
     * Runs track smoothing off the UI thread; it is assigned through MapFragmentInjector and has
     * to be set before any track is processed.
     */
    ExecutorService executor;

    // Member values
    private WorkoutSummaryViewModel viewModel;
    /**
     * Copy of the last applied draft state, used to diff each new emission and as the padding
     * fallback; null until the first emission and again after onDestroyView.
     */
    private WorkoutDraft viewState;
    private com.google.android.gms.maps.GoogleMap googleMap;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * References to the polylines drawn for the current track, dropped together with the map
     * overlays in clearMap.
     */
    private final List polylines = new ArrayList<>();
    private GoogleMapOptions mapOptions;
    private LatLngBounds mapBounds;
    /**
     * Smoothed track split into segments; written on the executor thread and read by drawOnMap on
     * the UI thread.
     */
    private List<List<LatLng>> trackPoints;
    /**
     * Blocks drawOnMap until a smoothing pass has finished at least once; nothing resets it.
     */
    private boolean trackPointsLoaded;

    /**
     * Creates a new instance with pre-configured map state.
     *
     * @param mapOptions  Options holding the camera position to animate to first.
     * @param mapBounds   Geographic bounds the camera is fitted to.
     * @return A new WorkoutMapFragment instance.
     */
    public static WorkoutMapFragment newInstance(GoogleMapOptions mapOptions, LatLngBounds mapBounds) {
        WorkoutMapFragment fragment = new WorkoutMapFragment();
        Bundle args = new Bundle();
        // Both values travel as parcelables in the arguments bundle so they survive fragment
        // recreation; onCreate reads them back under the MapConstants keys.
        args.putParcelable(MapConstants.MAP_OPTIONS, mapOptions);
        args.putParcelable(MapConstants.MAP_BOUNDS, mapBounds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both stay null, and moveCamera then does nothing.
        if (getArguments() != null) {
            mapOptions = getArguments().getParcelable(MapConstants.MAP_OPTIONS);
            mapBounds = getArguments().getParcelable(MapConstants.MAP_BOUNDS);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel must exist before observeViewState subscribes to it, and getMapAsync comes
        // last so the click listeners set in onMapReady find the ViewModel in place.
        initViewModel();
        observeViewState();
        getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        // Runs while googleMap is still set, so the map's overlays are cleared as well as the
        // local references.
        clearMap();
        // Unregisters the click, marker and camera-idle callbacks set in onMapReady before the map
        // reference is dropped.
        if (googleMap != null) {
            googleMap.setOnMapLoadedCallback(null);
            googleMap.setOnMapClickListener(null);
            googleMap.setOnMarkerClickListener(null);
            googleMap = null;
        }
        // Dropping the copy makes the first emission for the next view apply every update again.
        viewState = null;
        super.onDestroyView();
    }

    @Override
    public void onMapReady(@NonNull com.google.android.gms.maps.GoogleMap map) {
        map.setMapStyle(MapUtils.mapStyle(requireContext()));
        map.getUiSettings().setMapToolbarEnabled(false);
        // The map starts static; updateMapType turns gestures back on only once the draft is
        // saved.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.setOnMapClickListener(this::onMapClick);
        map.setOnMarkerClickListener(this::onMarkerClick);
        // The loaded callback triggers onCameraIdle, which starts summary observation, so tracks
        // are only requested after the map has rendered.
        map.setOnMapLoadedCallback(this::onCameraIdle);
        // Stored last, so the update methods, which return early while googleMap is null, only act
        // on a configured map.
        googleMap = map;
    }

    // --- ViewState Observation & State Management ---
    /**
     * Initializes the {@link WorkoutSummaryViewModel} scoped to the parent fragment.
     */
    private void initViewModel() {
        // Scoped to the parent fragment, so this fragment shares that fragment's ViewModel
        // instance.
        viewModel = new ViewModelProvider(requireParentFragment()).get(WorkoutSummaryViewModel.class);
        // Each new view starts unsaved, that is non-interactive and translated.
        viewModel.setSaved(false);

    }

    private void observeViewState() {
        viewModel.getDraftData().observe(getViewLifecycleOwner(), this::onViewStateChanged);
    }
    /**
     * Applies changes in the {@link WorkoutDraft} to the map type, the map padding
     * and the overlay translation.
     *
     * @param viewState The latest state combined from the ViewModel.
     */
    private void onViewStateChanged(WorkoutDraft viewState) {
        // Each update runs only when its inputs differ from the stored copy, or always on the
        // first emission. If the map is not ready yet, updateMapType and updateMapPadding return
        // without effect, yet the copy below is still stored, so that value is not reapplied until
        // it changes again.
        if (this.viewState == null || this.viewState.isSaved() != viewState.isSaved()) {
            updateMapType(viewState);
        }

        if (this.viewState == null || this.viewState.getFeel() != viewState.getFeel()) {
            updateMapPadding(viewState);
        }

        if (this.viewState == null || this.viewState.getRating() != viewState.getRating()
                || this.viewState.isSaved() != viewState.isSaved()
                || this.viewState.getFeel() != viewState.getFeel()) {
            updateOverlayTranslation(viewState);
        }

        // Store a copy for future diffing
        this.viewState = new WorkoutDraft(viewState);
    }

    private void updateOverlayTranslation(WorkoutDraft state) {
        if (getView() != null) {
            if (state.isSaved()) {
                getView().setTranslationY(0);
            } else {
                // Example: feel 100 and rating 4 give -100 * 4 * 0.5 = -200, shifting the view 200
                // px up; once saved it returns to 0.
                getView().setTranslationY(
                        -state.getFeel() * state.getRating() * 0.5f
                );
            }
        }
    }

    private void onMapClick(LatLng latLng) {
        // A tap anywhere on the map marks the draft saved, which enables gestures through
        // updateMapType.
        viewModel.setSaved(true);
    }

    private boolean onMarkerClick(Marker marker) {
        viewModel.setSaved(true);
        // Returning true consumes the tap, so the map skips its default marker behaviour.
        return true;
    }

    private void onCameraIdle() {
        // Marks the state shared; drawOnMap refuses to render until the stored copy reflects this.
        viewModel.setShared(true);
        observeMapEvents();
        // Null makes updateMapPadding reuse the stored copy's feel and jump to the bounds without
        // animation; nothing happens if no draft has arrived yet.
        updateMapPadding(null);
    }

    private void observeMapEvents() {
        viewModel.getSummaryData().observe(getViewLifecycleOwner(), this::handleMapEvent);
    }

    /**
     * Static entry point to the private track loader.
     */
    public static void loadTrack(WorkoutMapFragment fragment, WorkoutWithData workout) {
        // Delegates to populateMap, so a workout without data is ignored here too.
        fragment.populateMap(workout);
    }

    private void populateMap(WorkoutWithData workout) {
        // A workout without data draws nothing and leaves any existing track on the map.
        if (workout.getData() != null) {
            processTrackPoints(workout.getData().getGpsData(), executor);
        }
    }

    private void handleMapEvent(LoadState<WorkoutWithData> loadState) {
        // Only states carrying data trigger processing; other load states pass through unused.
        loadState.getData().ifPresent(this::populateMap);
    }


    // --- Map Rendering & Geometry Logic ---
    /**
     * Visually renders the processed track points onto the map.
     * Clears existing overlays, adds new polylines for each track segment,
     * and sets start and end markers.
     */
    private void drawOnMap() {
        // Drawing needs a stored draft marked shared, a finished smoothing pass, a ready map and
        // at least one segment; otherwise it returns. Since it runs once per smoothing pass, a
        // track finished before these hold waits for another pass.
        if (viewState == null || !viewState.isShared() || !trackPointsLoaded) {
            new StringBuilder().append("drawOnMap: ViewState=").append(viewState).append(". TrackPointsLoaded=").append(trackPointsLoaded);
            return;
        }
        if (googleMap == null) {
            return;
        }
        if (trackPoints == null || trackPoints.isEmpty()) {
            return;
        }
        // Clearing first makes a repeated load replace the previous track instead of stacking on
        // it.
        clearMap();

        for (List<LatLng> segment : trackPoints) {
            // Null or empty segments get no polyline, leaving a gap between their neighbours.
            if (segment != null && !segment.isEmpty()) {
                com.google.android.gms.maps.model.Polyline polyline = googleMap.addPolyline(MapUtils.polylineOptions(requireContext()));
                polyline.setPoints(segment);
                polylines.add(polyline);
            }
        }
        // Start marker at the first point of the first segment, end marker at the last point of
        // the last segment: segments [[a,b],[c,d]] give a start at a and an end at d.
        startMarker = drawMarker(trackPoints.get(0).get(0), ColorIds.markerStart);
        List lastTrackSegment = trackPoints.get(trackPoints.size() - 1);
        if (!lastTrackSegment.isEmpty()) {
            endMarker = drawMarker((LatLng) lastTrackSegment.get(lastTrackSegment.size() - 1), ColorIds.markerEnd);
        }
    }

    private void updateMapPadding(@Nullable WorkoutDraft viewState) {
        if (googleMap == null)
            return;

        if (viewState != null) {
            // The draft's feel value becomes the bottom padding in pixels, so fitted bounds leave
            // that strip free, and the change is animated.
            googleMap.setPadding(0, 0, 0, viewState.getFeel());
            moveCamera(true);
        } else {
            if (this.viewState != null) {
                googleMap.setPadding(0, 0, 0, this.viewState.getFeel());
                // Fallback path from onCameraIdle: an instant fit to the bounds using the last
                // known padding.
                moveCamera(false);
            }
        }
    }

    private void updateMapType(WorkoutDraft state) {
        if (googleMap == null) return;

        googleMap.getUiSettings().setAllGesturesEnabled(state.isSaved());

        if (state.isSaved()) {
            analytics.trackEvent("WorkoutSummary", "WorkoutSummaryMap");
        }
    }

    private void moveCamera(boolean animated) {
        if (googleMap != null && mapBounds != null) {
            if (animated) {
                // Without a preset camera it animates straight to the bounds with 50 px padding;
                // with one it animates there first and lets resetCamera fit the bounds once the
                // camera stops.
                if (mapOptions == null || mapOptions.getCamera() == null) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(mapBounds, 50));
                } else {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(mapOptions.getCamera()));
                    googleMap.setOnCameraIdleListener(this::resetCamera);
                }
            } else {
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(mapBounds, 50));
            }
        }
    }

    private void resetCamera() {
        // Removing the listener first makes the reset one-shot; otherwise the idle after the
        // bounds animation would start it again.
        googleMap.setOnCameraIdleListener(null);
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(mapBounds, 50));
    }

    // --- Data Processing ---

    private void processTrackPoints(List latLngs, ExecutorService executor) {
        // The decorated executor is used only to run the task; no future is kept, so completion is
        // signalled solely by the UI post in smoothTrackPoints.
        MoreExecutors.listeningDecorator(executor).execute(() -> smoothTrackPoints(latLngs));
    }

    private void smoothTrackPoints(List latLngs) {
        // Runs on the executor thread: raw points are split into segments, then each is smoothed
        // with the value 1.0 passed to MapUtils.
        List segmentTrackpoints = MapUtils.toLatLngSegments(latLngs);

        trackPoints = MapUtils.smoothSegments(segmentTrackpoints, 1.0);
        // Both writes happen before the UI post below, which hands the result to drawOnMap.
        trackPointsLoaded = true;

        android.app.Activity activity = getActivity();
        // A detached fragment skips drawing; the smoothed points stay stored.
        if (activity != null) {
            activity.runOnUiThread(this::drawOnMap);
        }
    }

    /**
     * Removes all marker and polyline overlays from the map view.
     */
    private void clearMap() {
        if (googleMap != null) {
            // GoogleMap.clear removes every overlay at once, so the marker and polyline references
            // below only need dropping, not individual removal.
            googleMap.clear();
        }
        if (startMarker != null) {
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker = null;
        }
        if (!polylines.isEmpty()) {
            polylines.clear();
        }
    }

    private Marker drawMarker(LatLng latLng, int img) {
        new StringBuilder().append("drawMarker: Entered. GoogleMap=").append(googleMap).append(". GpsData=").append(latLng);
        // Returns null when the map is gone or building the marker throws, so startMarker or
        // endMarker may be null.
        if (googleMap == null) return null;

        try {
            // Anchor 0.5, 0.5 centres the icon on the track point instead of the default
            // bottom-centre.
            MarkerOptions markerOptions =
                    new MarkerOptions()
                            .position(latLng)
                            .icon(MapUtils.markerIcon(requireContext(), img))
                            .anchor(0.5f, 0.5f);

            return googleMap.addMarker(markerOptions);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static class MapConstants {
        public static final String MAP_OPTIONS = "MapOptions";
        public static final String MAP_BOUNDS = "MapBounds";

        private MapConstants() {
        }
    }
}
