/*
 * Bottom sheet listing a training's zone breakdown from a view binding. newInstance Parcels-wraps
 * the training and zone set into the arguments and onCreate unwraps them. onViewCreated sets up
 * the RecyclerView with a scroll-driven background tint, fills the binding's header with title,
 * zone bar, distance, duration and pace, and submits one ZoneItem per training zone. The unit
 * formatter is injected through HiltBottomSheet, and the binding exists only between onCreateView
 * and onDestroyView.
 */
package training.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;
import app.resources.AttrIds;
import app.resources.StringResources;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.UiUtils;
import app.ui.helpers.ZoneChartUtils;
import app.units.UnitFormatter;
import app.workout.binding.BottomSheetBinding;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.List;

import javax.inject.Inject;

import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;

/** Bottom sheet showing the breakdown of training zones in a training */
public class TrainingZonesFragment extends HiltBottomSheet {
  /**
   * Both values are stored through Parcels.wrap and must be read back with
   * Parcels.unwrap.
   */
  public static final String ARG_TRAINING = "ARG_TRAINING";
  public static final String ARG_ZONES = "ARG_ZONES";
  /**
   * Set by ZonesFragmentInjector during attach, before any view is created.
   */
  @Inject
  UnitFormatter formatter;
  /**
   * Non-null only between onCreateView and onDestroyView; anything that touches it outside that
   * window fails.
   */
  BottomSheetBinding binding;
  private ZoneAdapter adapter;
  private Training training;
  private StandardZones zones;

  public static TrainingZonesFragment newInstance(Training training, StandardZones zones) {
    final TrainingZonesFragment fragment = new TrainingZonesFragment();
    final Bundle args = new Bundle();
    args.putParcelable(ARG_TRAINING, Parcels.wrap(training));
    args.putParcelable(ARG_ZONES, Parcels.wrap(zones));
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called by ZoneItemMapper for each zone as the training's zones are streamed.
   */
  public static ZoneAdapter.ZoneItem createItem(TrainingZonesFragment fragment, TrainingZone zone) {
    return fragment.toItem(zone);
  }

  private ZoneAdapter.ZoneItem toItem(TrainingZone zone){
    // Limits are looked up in this sheet's zone set by the zone's number.
    return new ZoneAdapter.ZoneItem(zone,
        ZoneChartUtils.zoneLowerLimit(zones, zone.getZone()),
        ZoneChartUtils.zoneUpperLimit(zones, zone.getZone()));
  }

  private void bindHeader(){
    Objects.requireNonNull(binding);
    final var displayableTitle = training.getRunTypeName(requireContext());
    binding.titleText.setText(displayableTitle);
    binding.avatar.setImageBitmap(ZoneChartUtils
        .zoneBarBitmap(requireContext(), training.getZones()));
    binding.avatar.setScaleType(ImageView.ScaleType.FIT_XY);
    // Distance is estimated from the training and zone values 1 to 4, each cast to float.
    final var distance = Training.getTrainingDistance(training,
        (float) zones.getValue(1),
        (float) zones.getValue(2),
        (float) zones.getValue(3),
        (float) zones.getValue(4));
    final var formattedDistance =
        formatter.formatDistance(distance, true);
    binding.header.setFirstPair(formattedDistance, getString(StringResources.distanceLabel));
    final var duration = training.getTrainingDuration();
    binding.header.setSecondPair(TrainingUtils.formatHms(duration), getString(StringResources.durationLabel));
    // Pace falls back to 0 when distance is 0; otherwise duration over distance, e.g. 3600 over
    // 10000 gives 0.36.
    final var pace = distance == 0 ? 0 : (float) duration / distance;
    final var formattedPace =
        formatter.formatPace(pace, true);
    binding.header.setThirdPair(formattedPace, getString(StringResources.paceLabel));
  }

  private void submitZones() {
    final List<ZoneAdapter.ZoneItem> items = (List<ZoneAdapter.ZoneItem>) training.getZones()
        .stream()
        .map(new ZoneItemMapper(this))
        .collect(Collectors.toList());
    // Relies on initRecyclerView having created the adapter first.
    adapter.submitList(items);
  }

  private void initRecyclerView(){
    Objects.requireNonNull(binding);
    adapter = new ZoneAdapter(new ZoneAdapter.ZoneItemCallback(), formatter);
    binding.list.setAdapter(adapter);
    binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
    binding.list.setItemAnimator(new DefaultItemAnimator());
    binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // True when the list can still scroll up, i.e. it has moved away from its first row.
        final var atTop = recyclerView.canScrollVertically(-1);
        // Scrolled content gets a 16dp elevated surface tint, and the top position gets 0, so the
        // background color tracks the scroll position.
        final var elevation = atTop ? UiUtils.dpToPx(requireContext(), 16) : 0;
        binding.getRoot().setBackgroundColor(
            UiUtils.getElevatedThemeColor(requireContext(), AttrIds.surfaceColor, elevation));
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      training = (Training) Parcels.unwrap(getArguments().getParcelable(ARG_TRAINING));
      zones = (StandardZones) Parcels.unwrap(getArguments().getParcelable(ARG_ZONES));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = BottomSheetBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // The binding is cleared before the superclass call, so no later code in this fragment reaches
    // the destroyed views.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The adapter has to exist before submitZones, so the list is set up first.
    initRecyclerView();
    bindHeader();
    submitZones();
  }

}
