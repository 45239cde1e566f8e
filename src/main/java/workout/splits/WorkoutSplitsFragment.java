/*
 * Shows a workout's splits in a list, with two buttons that choose the split type (distance or
 * time) and the interval length. Workout data comes from a WorkoutSummaryViewModel shared with the
 * parent fragment. Each loaded GPS list that differs from the last goes to a SplitCalculator,
 * whose LoadState results clear, fill or empty the splits list the SplitAdapter reads. The type
 * and interval indices are fields, so they outlive the view, while the view references, adapter
 * and calculator are rebuilt in onViewCreated. Dependencies are injected during attach by
 * BaseHiltFragment, before onCreate runs.
 */
package workout.splits;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import analytics.AnalyticsTracker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crash.ReportingSink;
import app.ui.workoutsummary.WorkoutSummaryViewModel;
import app.ui.workoutsummary.WorkoutWithData;
import app.units.UnitFormatter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import state.LoadState;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.WorkoutData;

public class WorkoutSplitsFragment extends BaseHiltFragment {

  private TextView headerText;

  private RecyclerView recyclerView;

  private Button typeButton;

  private Button intervalButton;

  /**
   * Package-private so that SplitsFragmentSetters can assign it; set during onAttach, before
   * onCreate.
   */
  @Inject
   WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory;

  @Inject
   ReportingSink errorReporter;

  @Inject
   UnitFormatter units;

  @Inject
   AnalyticsTracker analytics;

  private SplitAdapter adapter;

  private SplitCalculator calculator;

  private WorkoutSummaryViewModel viewModel;

  private String workoutId;

  private boolean workoutSource;

  /**
   * The last GPS list handed to the calculator; it is compared by equals so that unchanged data is
   * not recomputed.
   */
  private List gpsData;

  /**
   * The adapter reads this list directly, so every change here is followed by a matching notify
   * call when an adapter exists.
   */
  private final List splits = new ArrayList<>();

  /**
   * 0 selects distance splits and 1 time splits, matching the order of splitTypeNames.
   */
  private int splitTypeIndex = 0;

  /**
   * Index into the calculator's five intervals; the default of 1 selects the second: one
   * kilometer, one mile, or ten minutes.
   */
  private int intervalIndex = 1;

  /**
   * The argument is the split type: 0 for distance, 1 for time. With fewer than two GPS points,
   * the list and header stay untouched, because splits are built from point pairs.
   */
  private void calculateSplits(int distanceIndex) {
    if (gpsData == null || gpsData.size() < 2) {
      return;
    }
    updateSplitTypeText();
    if (distanceIndex == 0) {
      calculator.calculateDistanceSplits(gpsData, intervalIndex);
    }
    else if (distanceIndex == 1) {
      calculator.calculateTimeSplits(gpsData, intervalIndex);
    }
  }

  /**
   * Returns an empty array for a split type other than 0 or 1.
   */
  private CharSequence[] intervalLabels() {
    CharSequence[] labels = new CharSequence[0];
    if (splitTypeIndex == 0) {
      labels = calculator.distanceIntervalLabels();
    }
    else if (splitTypeIndex == 1) {
      labels = calculator.timeIntervalLabels();
    }
    return labels;
  }

  private CharSequence[] splitTypeNames() {
    return new CharSequence[]{getString(StringIds2.splitTypeDistance), getString(StringIds2.splitTypeTime)};
  }

  /**
   * Ignores loads without workout data or GPS points. An equal list is skipped, so repeated
   * emissions of the same workout don't restart the calculation and reset the list through the
   * loading state.
   */
  private void onWorkoutLoaded(WorkoutWithData data) {
    WorkoutData workoutData = data.getData();
    if (workoutData == null) {
      return;
    }
    List<GpsData> updatedData = workoutData.getGpsData();
    if (updatedData != null && !updatedData.equals(gpsData)) {
      gpsData = updatedData;
      calculateSplits(splitTypeIndex);
    }
  }

  /**
   * Results that carry no data are ignored here.
   */
  private void onWorkoutResult(LoadState result) {

    result.getData().ifPresent(new WorkoutDataConsumer(this));
  }

  private void reportMissingData() {
    showError(new NullPointerException());
  }

  /**
   * Status 1 empties the list. Status 0 reports the attached error, or a NullPointerException if
   * there is none. Status 2 shows the list, or reports that it is missing. Other values do
   * nothing.
   */
  private void onCalculatorState(LoadState result) {
    switch (result.status) {
      // loading
      case 1:
        clearSplits();
        break;
      // failed
      case 0:
        showError((Throwable) result.getError().orElse(new NullPointerException()));
        break;
      // finished
      case 2:

        result.getData().ifPresentOrElse(new SplitsListConsumer(this), () -> reportMissingData());
        break;
      default:

    }
  }

  private void onTypeClicked(View v) {
    showSplitTypeDialog();
  }

  private void onIntervalClicked(View v) {
    showIntervalDialog();
  }

  /**
   * intervalIndex is set before recalculating because calculateSplits reads it.
   */
  private void onIntervalSelected(DialogInterface dialog, int which) {
    intervalIndex = which;
    calculateSplits(splitTypeIndex);
    intervalButton.setText(intervalLabels()[intervalIndex]);
    dialog.dismiss();
  }

  /**
   * Picking the current type again only closes the dialog. Otherwise the type must be stored
   * before intervalLabels reads it, and the interval resets to index 1 under the new type.
   */
  private void onSplitTypeSelected(DialogInterface dialog, int which) {
    if (which != splitTypeIndex) {
      splitTypeIndex = which;
      intervalIndex = 1;
      typeButton.setText(splitTypeNames()[splitTypeIndex]);
      intervalButton.setText(intervalLabels()[intervalIndex]);
      calculateSplits(splitTypeIndex);
      analytics.logEvent("SplitType", String.valueOf(splitTypeNames()[splitTypeIndex]));
    }
    dialog.dismiss();
  }

  /**
   * Throws NullPointerException for a null id; onCreate reads both argument keys back.
   */
  public static WorkoutSplitsFragment newInstance(String workoutId, boolean isDetail) {
    Objects.requireNonNull(workoutId);

    WorkoutSplitsFragment fragment = new WorkoutSplitsFragment();
    Bundle args = new Bundle();
    args.putString("WORKOUT_ID", workoutId);
    args.putBoolean("ARG_WORKOUT_SOURCE", isDetail);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Observed with the view lifecycle owner, so updates stop once the view is destroyed.
   */
  private void observeWorkout() {
    viewModel.getSummaryData().observe(getViewLifecycleOwner(), result -> onWorkoutResult((LoadState) result));
  }

  private void observeCalculator() {
    calculator.getResult().observe(getViewLifecycleOwner(), result -> onCalculatorState((LoadState) result));
  }

  /**
   * Reports the error and empties the list; the removal is notified before clearing because the
   * notification needs the old size.
   */
  private void showError(Throwable e) {
    errorReporter.report(e);
    if (adapter != null) {
      adapter.notifyItemRangeRemoved(0, splits.size());
    }
    splits.clear();
  }

  private void clearSplits() {
    if (adapter != null) {
      adapter.notifyItemRangeRemoved(0, splits.size());
    }
    splits.clear();
  }

  /**
   * Replaces the whole list. For example, 3 old rows and 5 new ones give a removal of 0..3
   * followed by an insertion of 0..5. While there is no adapter, only the list changes.
   */
  private void showSplits(List splits) {
    if (adapter != null) {
      adapter.notifyItemRangeRemoved(0, this.splits.size());
    }
    this.splits.clear();
    this.splits.addAll(splits);
    if (adapter != null) {
      adapter.notifyItemRangeInserted(0, this.splits.size());
    }
  }

  private void showIntervalDialog() {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
    builder.setSingleChoiceItems(intervalLabels(), intervalIndex, (dialog, which) -> onIntervalSelected(dialog, which));
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.show();
  }

  private void showSplitTypeDialog() {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
    builder.setSingleChoiceItems(splitTypeNames(), splitTypeIndex, (dialog, which) -> onSplitTypeSelected(dialog, which));
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.show();
  }

  private void updateSplitTypeText() {
    if (splitTypeIndex == 0) {
      headerText.setText(units.getDistanceUnit());
    }
    else if (splitTypeIndex == 1) {
      headerText.setText(StringIds2.splitTimeHeader);
    }
  }

  private void initRecyclerView() {
    if (adapter == null) {
      adapter = new SplitAdapter(splits, units);
    }
    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
  }

  private void initViewModel() {
    // Scoped to the parent fragment, so this fragment shares the parent's summary data;
    // requireParentFragment throws if there is no parent.
    viewModel = new ViewModelProvider(requireParentFragment(), WorkoutSummaryViewModel.factory(viewModelFactory, workoutId, workoutSource)).get(WorkoutSummaryViewModel.class);
  }


  /**
   * Static entry points that SplitsListConsumer and WorkoutDataConsumer call.
   */
  public static void pushSplits(WorkoutSplitsFragment o, List list) {
    o.showSplits(list);
  }


  public static void pushWorkout(WorkoutSplitsFragment o, WorkoutWithData c) {
    o.onWorkoutLoaded(c);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      workoutId = getArguments().getString("WORKOUT_ID");
      workoutSource = getArguments().getBoolean("ARG_WORKOUT_SOURCE");
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fragmentSplits, container, false);
  }

  @Override
  public void onDestroyView() {
    // Drops the view-bound references; with adapter null, the next onViewCreated builds a fresh
    // adapter over the same splits list.
    adapter = null;
    recyclerView.setAdapter(null);
    recyclerView = null;
    typeButton = null;
    intervalButton = null;
    headerText = null;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    analytics.logScreen("WorkoutSummary", "WorkoutSummarySplits");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    typeButton = view.findViewById(ViewIds.splitTypeButton);
    intervalButton = view.findViewById(ViewIds.splitIntervalButton);
    headerText = view.findViewById(ViewIds.splitHeaderText);
    recyclerView = view.findViewById(ViewIds.splitsRecycler);
    // The calculator is created per view with the current units, so its distance intervals follow
    // the unit system in effect at that time.
    calculator = new SplitCalculator(requireContext(), units);

    typeButton.setText(splitTypeNames()[splitTypeIndex]);
    intervalButton.setText(intervalLabels()[intervalIndex]);

    typeButton.setOnClickListener(v -> onTypeClicked(v));
    intervalButton.setOnClickListener(v -> onIntervalClicked(v));

    // Order matters here. The button labels above already need the calculator, the view model must
    // exist before observeWorkout, and the adapter must be in place before observeCalculator
    // delivers results.
    initViewModel();
    updateSplitTypeText();
    initRecyclerView();
    observeWorkout();
    observeCalculator();
  }
}
