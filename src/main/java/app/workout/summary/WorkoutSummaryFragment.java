/*
 * Draws a finished workout's metrics as up to five chart panels fed by a WorkoutSummaryViewModel.
 * The workout id and source flag travel in the fragment arguments and are read in onCreate. They
 * reach the view-model factory in onViewCreated, and the view model is stored under the parent
 * fragment. History LiveData is observed for the view's lifetime. Each LoadState either renders
 * every panel from WorkoutMetrics or sends the error to Crashlytics. A panel hides its title and
 * chart when its series is null or empty.
 */
package app.workout.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StringIds2;
import app.ui.binding.WorkoutChartsBinding;
import app.ui.helpers.UiUtils;
import app.ui.workoutsummary.WorkoutSummaryViewModel;
import app.workout.chart.WorkoutMetric;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import state.LoadState;

import java.util.Objects;

/**
 * WorkoutSummaryFragment
 *
 * <p>Fragment that displays workout summary information as a rich chart view.
 * It shows five chart panels (speed, laps, heart rate, altitude, cadence) and
 * requires valid workout ID via {@link #newInstance(String, boolean)}.
 */
public class WorkoutSummaryFragment extends BaseHiltFragment {
  /**
   * Non-null only between onCreateView and onDestroyView; each render method checks it before
   * touching views.
   */
  private WorkoutChartsBinding binding;
  private WorkoutSummaryViewModel viewModel;

  /** Hilt-injected factory for creating {@link WorkoutSummaryViewModel}. */
  WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory;

  private String workoutId;
  private boolean workoutSource;
  private static final String ARG_WORKOUT_SOURCE = "ARG_WORKOUT_SOURCE";
  private static final String WORKOUT_ID = "WORKOUT_ID";

  /**
   * Creates a new instance with the required workout ID.
   *
   * @param workoutId Non-null workout ID
   * @param workoutSource workout source flag passed to the ViewModel
   * @return Configured fragment
   */
  public static WorkoutSummaryFragment newInstance(String workoutId, boolean workoutSource) {
    // A null id throws NullPointerException here rather than later inside the view model.
    Objects.requireNonNull(workoutId);
    WorkoutSummaryFragment fragment = new WorkoutSummaryFragment();
    Bundle args = new Bundle();
    args.putString(WORKOUT_ID, workoutId);
    args.putBoolean(ARG_WORKOUT_SOURCE, workoutSource);
    fragment.setArguments(args);
    return fragment;
  }

  AnalyticsTracker analytics;

  //region Lifecycle Methods
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments workoutId stays null and workoutSource stays false.
    if (getArguments() != null) {
      workoutId = getArguments().getString(WORKOUT_ID);
      workoutSource = getArguments().getBoolean(ARG_WORKOUT_SOURCE);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = WorkoutChartsBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    initViewModel();
    observeViewModel();
  }

  @Override
  public void onResume() {
    super.onResume();
    analytics.trackScreen("WorkoutSummary", "WorkoutSummaryChart");
  }

  @Override
  public void onDestroyView() {
    // Cleared before super so the fragment, which can outlive its view, keeps no reference to dead
    // views.
    binding = null;
    super.onDestroyView();
  }
  //endregion

  //region Initialization
  /**
   * Initializes the ViewModel using the parent fragment's ViewModelStore,
   * passing in the injected factory, workoutId and workoutSource.
   */
  private void initViewModel() {
    // If the parent's store already holds a WorkoutSummaryViewModel, get returns it and this
    // factory, with this id and source, is not used.
    viewModel = new ViewModelProvider(
        requireParentFragment(),
        WorkoutSummaryViewModel.factory(viewModelFactory, workoutId, workoutSource)
    ).get(WorkoutSummaryViewModel.class);
  }
  //endregion

  //region ViewModel Observation
  /**
   * Observes the historyData stream and handles each LoadState.
   */
  private void observeViewModel() {
    // Tied to the view lifecycle, so the observer goes away with the view and is added again on
    // the next onViewCreated.
    viewModel.getHistoryData().observe(getViewLifecycleOwner(), summary -> handleEvent((LoadState) summary));
  }

  /**
   * If Success (state 2), render the summary. If Error (state 0), log the issue.
   */
  private void handleEvent(LoadState loadState) {
    int state = loadState.status;
    // Status 0 reports the error and 2 renders the data; any other status, such as 1, is ignored.
    // An empty Optional on either path does nothing.
    if (state != 0) {
      if (state == 2) {
        ((LoadState<WorkoutMetrics>) loadState).getData().ifPresent(this::onSummary);
      }
    } else {
      ((LoadState<?>) loadState).getError().ifPresent(this::onError);
    }
  }

  //endregion

  //region Render Methods
  /**
   * Renders the workout summary charts.
   *
   * @param summary The summary data for the workout
   */
  private void onSummary(WorkoutMetrics summary) {
    renderSummary(summary);
  }

  /**
   * Log error.
   */
  private void onError(Throwable error) {
    logError(error);
  }

  private void renderSummary(WorkoutMetrics summary) {
    // Panels render independently, so one missing series hides only its own panel.
    renderSpeed(summary);
    renderLaps(summary);
    renderHeartRate(summary);
    renderAltitude(summary);
    renderCadence(summary);
  }

  private void renderSpeed(WorkoutMetrics summary) {
    if (binding == null) {
      return;
    }
    // The speed chart draws the secondary and primary speed series together in the theme's primary
    // text color.
    if (summary.getSpeed() == null || summary.getSpeed().isEmpty()) {
      hideSpeed();
    } else {
      showSpeed();
      binding.combinedChart.showData(
          WorkoutMetric.SPEED,
          summary.getXAxis(),
          getString(StringIds2.unit_speed_with_space),
          summary.getSecondarySpeed(),
          summary.getSpeed(),
          UiUtils.getThemeColor(requireContext(), android.R.attr.textColorPrimary),
          DrawableIds.speedIcon
      );
    }
  }

  private void hideSpeed() {
    // footerText belongs to the speed panel and is hidden and shown together with combinedChart.
    binding.footerText.setVisibility(View.GONE);
    binding.combinedChart.setVisibility(View.GONE);
  }

  private void showSpeed() {
    binding.footerText.setVisibility(View.VISIBLE);
    binding.combinedChart.setVisibility(View.VISIBLE);
  }

  private void renderLaps(WorkoutMetrics summary) {
    if (binding == null) {
      return;
    }
    if (summary.getLaps() == null || summary.getLaps().isEmpty()) {
      hideLaps();
    } else {
      showLaps();
      // The lap list goes straight to the zone duration chart, titled by summaryText.
      binding.zoneDurationChart.setZoneValues(summary.getLaps());
    }
  }


  private void hideLaps() {
    binding.summaryText.setVisibility(View.GONE);
    binding.zoneDurationChart.setVisibility(View.GONE);
  }


  private void showLaps() {
    binding.summaryText.setVisibility(View.VISIBLE);
    binding.zoneDurationChart.setVisibility(View.VISIBLE);
  }

  private void renderHeartRate(WorkoutMetrics summary) {
    if (binding == null) {
      return;
    }
    if (summary.getHeartRate() == null || summary.getHeartRate().isEmpty()) {
      hideHeartRate();
    } else {
      showHeartRate();
      // Heart rate uses thirdChart, altitude firstChart and cadence secondChart, each with its own
      // color and icon.
      binding.thirdChart.showData(
          WorkoutMetric.HEART_RATE,
          summary.getXAxis(),
          getString(StringIds2.unit_hr),
          summary.getHeartRate(),
          ContextCompat.getColor(requireContext(), ColorIds.heartRateColor),
          DrawableIds.heartRateIcon
      );
    }
  }

  private void hideHeartRate() {
    binding.thirdChartTitle.setVisibility(View.GONE);
    binding.thirdChart.setVisibility(View.GONE);
  }

  private void showHeartRate() {
    binding.thirdChartTitle.setVisibility(View.VISIBLE);
    binding.thirdChart.setVisibility(View.VISIBLE);
  }

  private void renderAltitude(WorkoutMetrics summary) {
    if (binding == null) {
      return;
    }
    if (summary.getAltitude() == null || summary.getAltitude().isEmpty()) {
      hideAltitude();
    } else {
      showAltitude();
      binding.firstChart.showData(
          WorkoutMetric.ALTITUDE,
          summary.getXAxis(),
          getString(StringIds2.unit_altitude),
          summary.getAltitude(),
          ContextCompat.getColor(requireContext(), ColorIds.altitudeColor),
          DrawableIds.altitudeIcon
      );
    }
  }

  private void hideAltitude() {
    binding.firstChartTitle.setVisibility(View.GONE);
    binding.firstChart.setVisibility(View.GONE);
  }

  private void showAltitude() {
    binding.firstChartTitle.setVisibility(View.VISIBLE);
    binding.firstChart.setVisibility(View.VISIBLE);
  }

  private void renderCadence(WorkoutMetrics summary) {
    if (binding == null) {
      return;
    }
    if (summary.getCadence() == null || summary.getCadence().isEmpty()) {
      hideCadence();
    } else {
      showCadence();
      binding.secondChart.showData(
          WorkoutMetric.CADENCE,
          summary.getXAxis(),
          getString(StringIds2.unit_spm),
          summary.getCadence(),
          ContextCompat.getColor(requireContext(), ColorIds.cadenceColor),
          DrawableIds.cadenceIcon
      );
    }
  }

  private void hideCadence() {
    binding.secondChartTitle.setVisibility(View.GONE);
    binding.secondChart.setVisibility(View.GONE);
  }

  private void showCadence() {
    binding.secondChartTitle.setVisibility(View.VISIBLE);
    binding.secondChart.setVisibility(View.VISIBLE);
  }

  /** Reports the error to Crashlytics. */
  private void logError(Throwable error) {
    // Only records a non-fatal report; the panels keep what they last showed.
    FirebaseCrashlytics.getInstance().recordException(error);
  }
  //endregion
}
