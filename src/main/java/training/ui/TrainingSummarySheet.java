/*
 * Shows a training's summary. onCreate unwraps the training and zone set from the arguments,
 * logging and popping the back stack if either is missing. onViewCreated looks up the views and,
 * only when both are present, wires the motion and lift listeners, fills the header with distance,
 * duration and pace, and submits one ZoneItem per training zone to a ZoneAdapter. The logger,
 * styler and formatter are injected at attach, before onCreate uses the logger. An optional action
 * listener decides whether the action button shows, and every view reference is dropped in
 * onDestroyView.
 */
package training.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crash.ReportingSink;
import org.parceler.Parcels;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;
import app.statusbar.StatusBarStyler;
import app.ui.helpers.TrainingUtils;
import app.ui.helpers.ZoneChartUtils;
import app.units.UnitFormatter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.List;

import javax.inject.Inject;

import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.domain.model.zone.TrainingZone;
import org.brimeria.core.shared.views.BasicDataHeaderView;

/** Bottom sheet showing the breakdown of training zones in a textual training summary */
public class TrainingSummarySheet extends HiltFragment {
  /**
   * Values stored under both keys are Parcels-wrapped by newInstance and must be read back with
   * Parcels.unwrap.
   */
  public static final String ARG_TRAINING = "ARG_TRAINING";
  public static final String ARG_ZONES = "ARG_ZONES";
  /**
   * Filled through SummarySheetInjector during attach, so these are set before onCreate runs.
   */
  @Inject ReportingSink logger;
  @Inject StatusBarStyler colorizer;
  @Inject UnitFormatter formatter;
  private MotionLayout motionLayout;
  private AppBarLayout appBar;
  private MaterialToolbar toolbar;
  private ImageView backdrop;
  private MaterialButton actionButton;
  private TextView runTypeView;
  private BasicDataHeaderView dataHeader;
  private ShapeableImageView zoneImage;
  private RecyclerView zoneList;
  private ZoneAdapter adapter;
  private Training training;
  private StandardZones zones;

  /**
   * Must be set before onViewCreated; setupViews reads it once to decide whether the action button
   * is shown at all.
   */
  @Nullable
  private View.OnClickListener actionClickListener;

  public static TrainingSummarySheet newInstance(Training training, StandardZones zones) {
    final TrainingSummarySheet fragment = new TrainingSummarySheet();
    final Bundle args = new Bundle();
    args.putParcelable(ARG_TRAINING, Parcels.wrap(training));
    args.putParcelable(ARG_ZONES, Parcels.wrap(zones));
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Static accessor for the anonymous transition listener; returns null once onDestroyView has
   * cleared the view fields.
   */
  static AppBarLayout getAppBar(TrainingSummarySheet fragment) {
    return fragment.appBar;
  }

  /**
   * Called by SummaryZoneMapper for each zone in the training's zone stream.
   */
  public static ZoneAdapter.ZoneItem createItem(TrainingSummarySheet fragment, TrainingZone zone) {
    return fragment.toItem(zone);
  }

  private void onNavigationClick(View v) {
    getParentFragmentManager().popBackStack();
  }

  private void onActionClick(View v) {
    // Pops the sheet first, then runs the listener; this handler is only attached when the
    // listener was non-null during setupViews.
    getParentFragmentManager().popBackStack();
    actionClickListener.onClick(v);
  }

  private ZoneAdapter.ZoneItem toItem(TrainingZone zone) {
    // The lower and upper limits come from the zone set for this zone's number, so each row shows
    // the bounds from the sheet's own zones.
    return new ZoneAdapter.ZoneItem(zone,
        ZoneChartUtils.zoneLowerLimit(zones, zone.getZone()),
        ZoneChartUtils.zoneUpperLimit(zones, zone.getZone()));
  }

  private void bindSummary() {
    Objects.requireNonNull(dataHeader);
    Objects.requireNonNull(zoneImage);
    zoneImage.setImageBitmap(ZoneChartUtils
        .zoneBarBitmap(requireContext(), training.getZones()));
    zoneImage.setScaleType(ImageView.ScaleType.FIT_XY);
    // The distance estimate takes the training plus zone values 1 to 4 of the zone set, cast to
    // float.
    final var distance = Training.getTrainingDistance(training,
        (float) zones.getValue(1),
        (float) zones.getValue(2),
        (float) zones.getValue(3),
        (float) zones.getValue(4));
    final var formattedDistance =
        formatter.formatDistance(distance, true);
    dataHeader.setFirstPair(formattedDistance,
        getString(StringResources.distanceLabel));
    final var duration = training.getTrainingDuration();
    dataHeader.setSecondPair(TrainingUtils.formatHms(duration),
        getString(StringResources.durationLabel));
    // Zero distance yields pace 0 rather than a division by zero; otherwise it is duration per
    // distance, e.g. 1800 over 6000 gives 0.3.
    final var pace = distance == 0 ? 0 : (float) duration / distance;
    final var formattedPace =
        formatter.formatPace(pace, true);
    dataHeader.setThirdPair(formattedPace,
        getString(StringResources.paceLabel));
  }

  private void submitZones() {
    final List<ZoneAdapter.ZoneItem> items = (List<ZoneAdapter.ZoneItem>) training.getZones()
        .stream()
        .map(new SummaryZoneMapper(this))
        .collect(Collectors.toList());
    // Needs the adapter made by initRecyclerView, so that call must come first.
    adapter.submitList(items);
  }

  private void initRecyclerView() {
    Objects.requireNonNull(zoneList);
    adapter = new ZoneAdapter(new ZoneAdapter.ZoneItemCallback(), formatter);
    zoneList.setAdapter(adapter);
    zoneList.setLayoutManager(new LinearLayoutManager(requireContext()));
    zoneList.setItemAnimator(new DefaultItemAnimator());
  }

  private void setupMotionListener() {
    Objects.requireNonNull(motionLayout);
    motionLayout.setTransitionListener(new TransitionAdapter() {
      @Override
      public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
        // The transition can outlive the view, so the app bar is looked up and null-checked each
        // time.
        if (getAppBar(TrainingSummarySheet.this) != null) {
          getAppBar(TrainingSummarySheet.this).setLifted(false);
        }
      }

      @Override
      public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        if (getAppBar(TrainingSummarySheet.this) != null) {
          // The app bar is lifted only when the transition ends in the summary end state and
          // dropped back otherwise.
          getAppBar(TrainingSummarySheet.this).setLifted(currentId == ViewResources.summaryEndState);
        }
      }
    });
  }

  private void setupViews() {
    Objects.requireNonNull(appBar);
    Objects.requireNonNull(toolbar);
    Objects.requireNonNull(actionButton);
    Objects.requireNonNull(runTypeView);
    // The scrim is matched to the app bar's current elevation before any lift change recolors the
    // status bar.
    colorizer.setStatusBarScrim(appBar.getElevation());
    appBar.addLiftOnScrollListener(this::applyColor);
    runTypeView.setText(training.getRunTypeName(requireContext()));
    toolbar.setNavigationOnClickListener(this::onNavigationClick);

    // With no listener the button is hidden entirely, so onActionClick never runs without one.
    if (actionClickListener != null) {
      actionButton.setVisibility(View.VISIBLE);
      actionButton.setOnClickListener(this::onActionClick);
    } else {
      actionButton.setVisibility(View.GONE);
    }
  }

  private void applyColor(float ratio, int color) {
    colorizer.setStatusBarColor2(color);
    // The backdrop may be absent from the layout, so coloring it is optional.
    if (backdrop != null) {
      backdrop.setBackgroundColor(color);
    }
  }


  public void setActionClickListener(View.OnClickListener actionClickListener) {
    this.actionClickListener = actionClickListener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      training = (Training) Parcels.unwrap(getArguments().getParcelable(ARG_TRAINING));
      zones = (StandardZones) Parcels.unwrap(getArguments().getParcelable(ARG_ZONES));
    }
    // Missing arguments are logged and the sheet is popped, but the lifecycle still continues;
    // onViewCreated checks the same fields again and binds nothing.
    if (training == null || zones == null) {
      logger.recordException(
          new IllegalArgumentException(
              "onCreate: Provided: Training=" + training + ". Zones=" + zones));
      getParentFragmentManager().popBackStack();
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.trainingSummary, container, false);
  }

  @Override
  public void onViewCreated(
      @NonNull View view,
      @Nullable Bundle savedInstanceState) {
    motionLayout = view.findViewById(ViewResources.summaryMotionLayout);
    appBar = view.findViewById(ViewResources.summaryAppBar);
    toolbar = view.findViewById(ViewResources.summaryToolbar);
    backdrop = view.findViewById(ViewResources.summaryBackdrop);
    actionButton = view.findViewById(ViewResources.summaryActionButton);
    runTypeView = view.findViewById(ViewResources.summaryRunType);
    dataHeader = view.findViewById(ViewResources.summaryDataHeader);
    zoneImage = view.findViewById(ViewResources.summaryZoneImage);
    zoneList = view.findViewById(ViewResources.summaryZoneList);
    // Views are looked up before this check so onDestroyView always has the same set of fields to
    // clear.
    if (training == null || zones == null) {
      return;
    }
    // The order matters: initRecyclerView creates the adapter that submitZones needs, and
    // bindSummary needs the data header found above.
    setupMotionListener();
    setupViews();
    initRecyclerView();
    bindSummary();
    submitZones();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the view references lets the views be released while the fragment stays on the back
    // stack; callbacks that run later see null.
    motionLayout = null;
    appBar = null;
    toolbar = null;
    backdrop = null;
    actionButton = null;
    runTypeView = null;
    dataHeader = null;
    zoneImage = null;
    zoneList = null;
    adapter = null;
  }

}
