/*
 * Map screen for a run: it shows the recorded route as polylines with a start marker, follows the
 * user's location with the camera, and offsets the map for a bottom sheet. onViewCreated binds
 * views, gets the shared view models, wires the two buttons, requests the map asynchronously and
 * starts four LiveData observers. Handlers that draw need googleMap, which only onMapReady sets,
 * so updates arriving earlier are dropped. Route state (polylines, marker, lastSize) is shared by
 * the observers and the async rebuild, and onDestroyView resets it; gpsController and executor
 * come from injection.
 */
package app.runner.ui;

import app.location.LocationState;
import app.res.AppColors;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import permission.state.PermissionStateSource;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.brimeria.basic.runner.RunnerControlHrFab;
import org.brimeria.basic.runner.RunnerViewModel;
import org.brimeria.basic.settings.devices.SettingsDevicesActivity;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.shared.MainViewModel;

import maputil.MapUtils;

public class RunnerFragment extends HiltFragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {
	private static final String TAG = "v";

	private MainViewModel mainViewModel;
	private RunnerViewModel runnerViewModel;

	private MapView mapView;
	private GoogleMap googleMap;
	private FloatingActionButton gpsFab;
	private RunnerControlHrFab hrControlFab;
	PermissionStateSource gpsController;
	ExecutorService executor;

	/**
	 * Drawn map polylines, one per track segment; addGpsPoint treats the last one as the current
	 * segment.
	 */
	private final List polylines = new ArrayList<>();
	private Marker marker;

	/**
	 * GPS list size at the previous update, compared with the new size to choose between appending
	 * and a full rebuild.
	 */
	private int lastSize;
	/**
	 * While true, location updates move the camera; a user drag turns it off, and the GPS button
	 * toggles it.
	 */
	private boolean locationTracking = true;
	/**
	 * Fix time of the last camera move; it starts at 0, so the first fix always moves the camera,
	 * since fix times are epoch milliseconds.
	 */
	private long lastLocationTime;
	/**
	 * Last applied bottom offset, so padding and button positions change only when the state's
	 * offset differs.
	 */
	private int sheetOffset;

	public static RunnerFragment newInstance() {
		return new RunnerFragment();
	}

	// Public Lifecycle
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);

		mapView = view.findViewById(ViewIds.mapView);
		gpsFab = view.findViewById(ViewIds.gpsController);
		hrControlFab = view.findViewById(ViewIds.hrController);

		// MapView needs its host's lifecycle forwarded, starting with onCreate; the overrides
		// below forward start, resume, pause, stop, low memory and saved state.
		mapView.onCreate(bundle);
		initViewModel();

		setupClickListeners();

		mapView.getMapAsync(this);

		observeRunnerState();
		observeLocation();
		observePolylines();
		observeHeartRate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		return inflater.inflate(LayoutIds.fragment_runner, parent, false);
	}

	@Override
	public void onDestroyView() {
		clearRoute();
		// Reset along with the route, so that the next list of two or more points on a recreated
		// view is redrawn in full.
		lastSize = 0;

		if (googleMap != null) {
			googleMap.setOnCameraMoveStartedListener(null);
			googleMap = null;
		}

		if (mapView != null) {
			mapView.removeAllViews();
			mapView.onDestroy();
			mapView = null;
		}

		gpsFab = null;
		hrControlFab = null;

		mainViewModel
			.getLocationsLive()
			.removeObservers(getViewLifecycleOwner());

		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Guarded because state can be saved after onDestroyView has cleared mapView.
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mapView.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		mapView.onStop();
	}

	// Map callbacks
	@Override
	public void onMapReady(GoogleMap map) {
		map.setMapStyle(MapUtils.mapStyle(requireContext()));
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.setOnCameraMoveStartedListener(this);
		googleMap = map;
	}

	@Override
	public void onCameraMoveStarted(int state) {
		// 1 is REASON_GESTURE: only a user gesture stops following, while camera moves made by
		// this code do not.
		if (state == 1) {
			setGpsTracking(false);
		}
	}

	// Runner Observer
	private void observeRunnerState() {
		runnerViewModel.getRunnerStateLiveData().observe(getViewLifecycleOwner(), state -> onRunnerStateChanged((RunnerState) state));
	}

	// Location Observer
	private void observeLocation() {
		mainViewModel.getLocationsLive().observe(getViewLifecycleOwner(), state -> onLocationChanged((LocationState) state));
	}

	// Polyline Observer
	private void observePolylines() {
		runnerViewModel.getTrainingLiveData().observe(getViewLifecycleOwner(), list -> onGpsListChanged((List) list));
	}

	// Heart rate Observer
	private void observeHeartRate() {
		runnerViewModel.getHrDataLiveData().observe(getViewLifecycleOwner(), data -> updateHrIcon((HrData) data));
	}

	// Private Logic
	private void onRunnerStateChanged(RunnerState state) {
		if (googleMap == null) return;

		// The my-location layer is kept in step with the current permission on every state update.
		if (googleMap.isMyLocationEnabled() != gpsController.isLocationGranted()) {
			googleMap.setMyLocationEnabled(gpsController.isLocationGranted());
		}

		// For example, an offset of 300 gives a map bottom padding of 300 and moves both buttons
		// up 300 px; the same offset again changes nothing.
		if (sheetOffset != state.getOffset()) {
			sheetOffset = state.getOffset();

			googleMap.setPadding(0, 0, 0, sheetOffset);
			gpsFab.setTranslationY(-sheetOffset);
			if (hrControlFab != null) hrControlFab.setTranslationY(-sheetOffset);
		}

		updateControls(state);
	}

	private void onLocationChanged(LocationState state) {
		updateCamera(state.getLocation());
	}

	private void onGpsListChanged(List polylines) {
		if (polylines == null || polylines.isEmpty()) return;

		// For example, with lastSize 10, a list of 11 appends just the last point, and a list of
		// 25 rebuilds the whole route on the executor; an unchanged or shorter list also takes the
		// append path.
		if (polylines.size() - lastSize > 1) {
			buildPolylinesAsync(polylines, executor);
		} else {
			addGpsPoint((GpsData) polylines.get(polylines.size() - 1));
		}

		// addMarker does nothing until a first point is drawn, so it is retried on each later
		// update while marker stays null.
		if (marker == null) {
			addMarker();
		}

		lastSize = polylines.size();
	}

	private void onGpsFabClicked(View view) {
		// Without location permission the tap goes to gpsController; with it, camera following is
		// toggled.
		if (!gpsController.isLocationGranted()) {
			gpsController.revokeLocation();
		} else {
			setGpsTracking(!locationTracking);
		}
	}

	private void onDevicesFabClicked(View view) {
		Intent intent = new Intent(requireContext(), SettingsDevicesActivity.class);
		startActivity(intent);
	}

	private void initViewModel() {
		// MainViewModel is scoped to the activity and RunnerViewModel to the parent fragment, so
		// both are shared with those owners; requireParentFragment throws if this fragment is not
		// nested.
		mainViewModel = (MainViewModel) new ViewModelProvider(requireActivity()).get(MainViewModel.class);
		runnerViewModel = (RunnerViewModel) new ViewModelProvider(requireParentFragment()).get(RunnerViewModel.class);
	}

	private void buildPolylinesAsync(List polylines, ExecutorService executor) {
		// simplifyPath runs on the executor, and the callback also runs there, so drawing is
		// posted to the UI thread, where map objects may be touched.
		Futures.addCallback(
			MoreExecutors
				.listeningDecorator(executor)
				.submit(() -> simplifyPath(polylines)),
			new FutureCallback() {
				private void drawPolylines(List paths) {
					if (googleMap == null || paths == null || paths.isEmpty()) {
						return;
					}

					// googleMap.clear removes every polyline and the marker, so the simplified
					// segments replace the old route, and marker is reset to null.
					clearRoute();

					for (List items : (List<List>) paths) {
						if (items != null && !items.isEmpty()) {
							Polyline polyline = googleMap.addPolyline(MapUtils.polylineStyle(requireContext()));
							polyline.setPoints(items);
							RunnerFragment.this.polylines.add(polyline);
						}
					}
				}

				@Override
				public void onFailure(Throwable t) {
					// Simplification failed; the current route stays as it is
				}

				public void postResult(List paths) {
					requireActivity().runOnUiThread(() -> drawPolylines(paths));
				}

				@Override
				public void onSuccess(Object result) {
					postResult((List) result);
				}
			},
			executor
		);
	}

	private void addGpsPoint(GpsData item) {
		if (googleMap == null) return;

		// getTrk is compared with the last polyline index: with two polylines (0 and 1), a point
		// with trk 2 starts a third polyline before it is appended.
		if (item.getTrk() > polylines.size() - 1) {
			Polyline polyline = googleMap.addPolyline(MapUtils.polylineStyle(requireContext()));
			polylines.add(polyline);
		}

		Polyline polyline = (Polyline) polylines.get(polylines.size() - 1);
		List points = polyline.getPoints();
		points.add(new LatLng(item.getPt().getLatitude(), item.getPt().getLongitude()));
		polyline.setPoints(points);
	}

	private void addMarker() {
		if (googleMap == null || polylines.isEmpty() || ((Polyline) polylines.get(0)).getPoints().isEmpty())
			return;

		try {
			// Anchor 0.5, 0.5 centres the icon on the route's first point.
			final MarkerOptions markerOptions = new MarkerOptions()
				.position((LatLng) ((Polyline) polylines.get(0)).getPoints().get(0))
				.icon(MapUtils.markerIcon(requireContext(), ColorIds.color_primary))
				.anchor(0.5f, 0.5f);

			marker = googleMap.addMarker(markerOptions);
		} catch (Exception e) {
		}
	}

	private CameraUpdate buildCameraUpdate(Location location) {
		return CameraUpdateFactory.newCameraPosition(
			new CameraPosition.Builder()
				.target(new LatLng(location.getLatitude(), location.getLongitude()))
				.zoom(16f)
				.build()
		);
	}

	private void updateCamera(Location location) {
		if (googleMap == null) return;
		if (location == null) return;

		if (locationTracking == false) {
			return;
		}

		// For example, with fixes at 0, 3000 and 6000 ms after the last move, only the 6000 one
		// passes.
		if (location.getTime() - lastLocationTime < 5000L) {
			return; // Throttle camera updates to every 5 seconds
		}

		CameraUpdate cameraUpdate = buildCameraUpdate(location);

		// A camera target with zero latitude or longitude counts as not yet positioned, so the
		// camera jumps there instead of animating.
		if (googleMap.getCameraPosition().target.latitude == 0.0 || googleMap.getCameraPosition().target.longitude == 0.0) {
			googleMap.moveCamera(cameraUpdate);
		} else {
			googleMap.animateCamera(cameraUpdate);
		}

		// Recorded only after a real move, so throttled fixes do not push the 5-second window
		// forward.
		lastLocationTime = location.getTime();
	}

	private void clearRoute() {
		if (googleMap != null) {
			googleMap.clear();
		}
		polylines.clear();
		marker = null;
	}

	private void updateControls(RunnerState state) {
		if (hrControlFab != null) {
			// Phase 4 shows the HR button; any other phase hides it.
			if (state.getPhase() == 4) {
				hrControlFab.show();
			} else {
				hrControlFab.hide();
			}
		}
	}

	private void updateHrIcon(HrData data) {
		// Update icon based on HR presence
		if (hrControlFab != null) {
			// The active icon is used only when data exists and its heart rate is non-zero.
			hrControlFab.setActiveStateIcon(data != null && data.getHr() != 0);
		}
	}

	private void setupClickListeners() {
		Objects.requireNonNull(gpsFab);
		Objects.requireNonNull(hrControlFab);

		gpsFab.setOnClickListener(this::onGpsFabClicked);
		hrControlFab.setOnClickListener(this::onDevicesFabClicked);
	}

	private void setGpsTracking(boolean enable) {
		final TypedValue typedValue = new TypedValue();
		// Either attribute resolves, with references followed, to a colour resource id that tints
		// the GPS button.
		if (enable) {
			requireContext().getTheme()
				.resolveAttribute(AppColors.colorGpsEnabled, typedValue, true);
		} else {
			requireContext().getTheme()
				.resolveAttribute(AppColors.colorGpsDisabled, typedValue, true);
		}

		gpsFab.setColorFilter(
			ContextCompat.getColor(requireContext(), typedValue.resourceId)
		);
		locationTracking = enable;
	}

	private static List simplifyPath(List list) {
		final List points = MapUtils.toLatLngs(list);
		return MapUtils.simplify(points, 5.0);
	}
}
