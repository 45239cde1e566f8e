/*
 * Builds the background and stats of a workout share card over a MapView and an ImageView, driven
 * by the parent fragment's WorkoutShareViewModel through two LiveData streams. Workout results
 * carry a BackgroundState whose selected ShareControlItem opens the gallery or camera picker or
 * styles the map. Save results carry a LoadState whose ShareState fills the distance, duration and
 * pace texts. A map background fits the route bounds, draws the route, and once tiles load is
 * snapshotted into the ImageView through Glide, whose outcome goes back as setShareMode 2 or 0.
 */
package app.workout.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import workout.share.ShareControlItem;

import app.crash.ReportingSink;

import app.ui.binding.MapProgressBinding;

import app.ui.helpers.GlideHelper;
import app.ui.helpers.ImageTransforms;
import app.ui.helpers.TrainingUtils;

import app.imagepicker2.ImagePicker;

import java.time.Instant;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import state.LoadState;

import maps.MapUtils;

import org.brimeria.basic.workout.share.WorkoutShareViewModel;
import org.brimeria.core.domain.model.workout.Workout;

import app.res.ColorIds;
import app.res.StyleIds;
import app.res.ViewIds;

import app.units.UnitFormatter;

import com.bumptech.glide.request.RequestListener;

public class WorkoutShareFragment extends HiltBaseFragment implements RequestListener {
    @Inject
    ReportingSink errorReporter;
    @Inject
    ImagePicker.ImagePickerFactory pickerFactory;

    /**
     * Last BackgroundState seen, kept only to compare versions; cleared with the view so a new
     * view sets its progress again.
     */
    private BackgroundState lastUiState;

    @Inject
    UnitFormatter formatter;

    /**
     * Set in onMapReady and cleared in onDestroyView; map actions and map-loaded callbacks do
     * nothing while it is null.
     */
    private com.google.android.gms.maps.GoogleMap mapController;
    private MapProgressBinding binding;
    private CircularProgressIndicator progressIndicator;

    private WorkoutShareViewModel viewModel;
    private ImagePicker photoPicker;

    @NonNull
    public static WorkoutShareFragment newInstance() {
        return new WorkoutShareFragment();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        binding = MapProgressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the MapView is destroyed, so a map-loaded callback arriving later finds
        // no map and returns.
        mapController = null;
        // MapView needs its lifecycle forwarded by hand, and onDestroy must run while binding
        // still holds the view.
        binding.mapView.onDestroy();
        binding = null;
        lastUiState = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        progressIndicator = view.findViewById(ViewIds.progressIndicator);

        // The handlers registered by the two observe calls use viewModel, photoPicker and the map
        // view, so those are set up first.
        initViewModel();
        initPhotoPicker();
        setupMapState(savedInstanceState);

        observeSaveResult();
        observeUiState();
    }

    private void initViewModel() {
        // Scoped to the parent fragment, so this fragment shares one ViewModel with its parent;
        // requireParentFragment throws if the fragment is not nested.
        viewModel = new ViewModelProvider(requireParentFragment()).get(WorkoutShareViewModel.class);
    }

    private void observeUiState() {
        viewModel.getWorkoutResult().observe(getViewLifecycleOwner(), result -> onUiStateChanged((BackgroundState) result));
    }

    private void observeSaveResult() {
        viewModel.getSaveResult().observe(getViewLifecycleOwner(),
                resultState -> onResultChanged((LoadState) resultState));
    }

    private void setupMapState(@Nullable Bundle savedInstanceState) {
        binding.mapView.onCreate(savedInstanceState);
        binding.mapView.getMapAsync(this::onMapReady);
    }

    private void initPhotoPicker() {
        // Picked images go to loadBackgroundImage, and picker failures are only recorded.
        photoPicker = pickerFactory.create(this::loadBackgroundImage, this::handleError);
    }

    private void onMapReady(@NonNull com.google.android.gms.maps.GoogleMap mapApi) {
        this.mapController = mapApi;
        // A map action selected before the map was ready was dropped by loadMapBackground's null
        // check. A pending selection is therefore processed again here while the state's version
        // is 1.
        if (viewModel.getWorkout().getVersion() == 1 && viewModel.getWorkout().getSelected() != null) {
            processRequestedItem(viewModel.getWorkout().getSelected());
        }
    }

    private void loadMapBackground(@NonNull String type) {
        // Without a map or route bounds nothing is drawn; the action can run again later from
        // onMapReady or bindWorkoutStats.
        if (mapController == null || viewModel.getShareData().getBounds() == null) {
            return;
        }
        switch (type) {
            case "LOAD_BG_MAP_DAY" -> {
                // A null style restores the default map style.
                mapController.setMapStyle(null);
            }
            case "LOAD_BG_MAP_NIGHT" -> {
                mapController.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(),
                        StyleIds.nightMapStyle));
            }
            default -> {
                return;
            }
        }
        // Fits the route bounds with 50 pixels of padding before drawing the route.
        mapController.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(viewModel.getShareData().getBounds(), 50));
        drawRoute(viewModel.getShareData().getOptions());
        // The snapshot waits until the tiles finish loading, so the captured bitmap includes the
        // map and the route.
        mapController.setOnMapLoadedCallback(this::bindMapBitmapListener);
    }

    private void drawRoute(List<List<LatLng>> options) {
        if (mapController == null) {
            return;
        }
        if (options == null || options.isEmpty()) {
            return;
        }

        // Clearing removes earlier polylines and markers, so repeated day or night loads don't
        // stack routes.
        mapController.clear();
        for (List<LatLng> route : options) {
            if (route != null) {
                if (!route.isEmpty()) {
                    mapController.addPolyline(MapUtils.routeLineOptions(requireContext())).setPoints(route);
                }
            }
        }

        // The start marker sits on the first point of the first segment and the end marker on the
        // last point of the last segment. For [[A,B],[],[C,D]] that is A and D; for [[A,B],[]]
        // only the start marker at A is drawn.
        List<LatLng> first = options.get(0);
        if (first != null && !first.isEmpty()) {
            mapController.addMarker(new MarkerOptions()
                    .position(first.get(0))
                    .icon(MapUtils.markerIcon(requireContext(), ColorIds.routeStartColor))
                    .anchor(0.5f, 0.5f));
        }

        List<LatLng> last = options.get(options.size() - 1);
        if (last != null && !last.isEmpty()) {
            mapController.addMarker(new MarkerOptions()
                    .position(last.get(last.size() - 1))
                    .icon(MapUtils.markerIcon(requireContext(), ColorIds.routeEndColor))
                    .anchor(0.5f, 0.5f));
        }
    }

    private void loadBackgroundImage(Uri uri) {
        if (binding == null) {
            return;
        }
        // The time-based signature makes every load a new cache key and the disk cache is off, so
        // the image is always decoded again from the Uri.
        GlideHelper.requestsFor(requireContext())
                .load(uri)
                .signature(new com.bumptech.glide.signature.ObjectKey(Instant.now().toEpochMilli()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .error(ImageTransforms.transformFor(requireContext()))
                .optionalCenterInside()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .listener(this)
                .into(binding.imageView);
    }

    private void loadBitmapBackground(Bitmap bitmap) {
        // Runs from the map snapshot callback, which can arrive after the view is gone, hence both
        // checks.
        if (getContext() == null || binding == null) {
            return;
        }
        GlideHelper.requestsFor(getContext())
                .load(bitmap)
                .error(ImageTransforms.transformFor(requireContext()))
                .optionalCenterInside()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .listener(this)
                .into(binding.imageView);
    }

    private void bindMapBitmapListener() {
        if (mapController == null) {
            return;
        }
        // The snapshot bitmap goes through Glide like a picked photo, so the same listener sets
        // the share mode.
        mapController.snapshot(this::loadBitmapBackground);
    }

    private void handleError(Throwable error) {
        errorReporter.recordException(error);
    }

    private void onUiStateChanged(BackgroundState uiState) {
        // This state also can hold data to display
        if (uiState.getSelected() != null) {
            processRequestedItem(uiState.getSelected());
        }
        // Update the progress only if the status has changed
        if (lastUiState == null || lastUiState.getVersion() != uiState.getVersion()) {
            updateProgress(uiState);
        }
        // Kept so the next emission's version can be compared; for versions 1, 1, 2 the indicator
        // is shown, left alone, then hidden.
        lastUiState = new BackgroundState(uiState);
    }

    private void updateProgress(BackgroundState uiState) {
        if (progressIndicator == null) {
            return;
        }
        // Only version 1 shows the indicator; every other version hides it.
        if (uiState.getVersion() == 1) {
            progressIndicator.show();
        } else {
            progressIndicator.hide();
        }
    }

    private void processRequestedItem(@NonNull ShareControlItem item) {
        // Builds a debug message that is not used
        new StringBuilder().append("processRequestedItems: item=").append(item);
        // Each gallery or camera request gets a fresh random UUID string. Both map types share
        // loadMapBackground, and other action types are ignored.
        switch (item.getActionType()) {
            case "LOAD_BG_FROM_GALLERY" -> photoPicker.pickFromGallery(UUID.randomUUID().toString(), 1, 1, 85);
            case "LOAD_BG_FROM_CAMERA" -> photoPicker.captureFromCamera(UUID.randomUUID().toString(), 1, 1, 85);
            case "LOAD_BG_MAP_DAY", "LOAD_BG_MAP_NIGHT" -> loadMapBackground(item.getActionType());
            default -> {
            }
        }
    }

    private void onResultChanged(@NonNull LoadState result) {
        switch (result.status) {
            // Status 0 records its error, or a NullPointerException when none is attached; status
            // 1 does nothing.
            case 0 -> showError((Throwable) result.getError().orElse(new NullPointerException()));
            case 1 -> onEmpty();
            case 2 -> {
                // A present ShareState goes to a ShareStateConsumer built around this fragment; an
                // absent one is recorded as a NullPointerException.
                result.getResult().ifPresentOrElse(
                        new ShareStateConsumer(this),
                        this::onNullState
                );
            }
            default -> {
            }
        }
    }

    /**
     * Public static hook that lets code holding a fragment reference reach the private
     * onWorkoutChanged.
     */
    public static void dispatchWorkout(@NonNull final WorkoutShareFragment owner,
                                       @NonNull final ShareState workout) {
        owner.onWorkoutChanged(workout);
    }

    private void onWorkoutChanged(@NonNull ShareState state) {
        bindWorkoutStats(state.getWorkout());
    }

    private void bindWorkoutStats(Workout workout) {
        if (binding == null || workout == null) {
            return;
        }
        binding.valueStartView.setText(formatter.formatDistance(workout.getUserOrRealDistance(), false));
        binding.middleView.setText(formatter.getDistanceUnit());
        binding.valueEndView.setText(TrainingUtils.formatDuration(workout.getUserOrRealDuration()));
        // Pace is duration over distance, so 1800 over 5000 gives 0.36. A zero distance gives 0
        // instead of the Infinity or NaN that float division would produce.
        float pace = workout.getUserOrRealDistance() == 0 ? 0f : (float) workout.getUserOrRealDuration() / workout.getUserOrRealDistance();
        binding.footerView.setText(formatter.formatPace(pace, false));
        binding.captionView.setText(formatter.getPaceUnit());
        // Redraws the map background for the current selection so it matches the newly bound
        // workout.
        if (viewModel.getWorkout().getSelected() != null) {
            loadMapBackground(viewModel.getWorkout().getSelected().getActionType());
        }
    }

    private void onNullState() {
        showError(new NullPointerException());
    }

    private void onEmpty() {

    }

    private void showError(Throwable error) {
        errorReporter.recordException(error);
    }

    public boolean onResourceReady(Drawable resource,
                                   final Object model,
                                   com.bumptech.glide.request.target.Target target,
                                   final com.bumptech.glide.load.DataSource dataSource,
                                   final boolean isFirstResource) {
        // Mode 2 marks a ready background; returning false lets Glide still set the drawable on
        // the ImageView.
        viewModel.setShareMode(2);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource,
                     final Object model,
                     com.bumptech.glide.request.target.Target target,
                     final com.bumptech.glide.load.DataSource dataSource,
                     final boolean isFirstResource) {
        // Casts to Drawable and forwards to the typed overload.
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(@Nullable final GlideException e,
                     final Object model,
                     final com.bumptech.glide.request.target.Target target,
                     final boolean isFirstResource) {
        // Mode 0 marks a failed background; returning false lets Glide show the error drawable set
        // on the request.
        viewModel.setShareMode(0);
        return false;
    }
}
