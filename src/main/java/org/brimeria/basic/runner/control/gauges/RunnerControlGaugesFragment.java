/*
 * Shows four run gauges and a zone progress bar for a running session, fed by LiveData from a
 * RunnerViewModel shared with the parent fragment. The GPS, heart rate, session and load-state
 * observers cache pace, heart rate and cadence in fields. Most of them then call refreshGauges,
 * which reapplies each gauge's type from the gauges view model and pushes all four values into
 * every gauge. The first non-null workout for each view loads gauge types, long-click pickers and
 * the zone bar; later workouts only refresh. After layout, view bounds are posted back to the
 * runner view model.
 */
package org.brimeria.basic.runner.control.gauges;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.RunnerControlBinding;

import app.ui.helpers.ZoneChartUtils;

import app.crash.ReportingSink;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.brimeria.basic.runner.RunnerViewModel;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;

import res.Strings;

import app.result.Result;

import app.runner.ui.RunnerScreen;
import app.runner.ui.RunnerState;

import state.LoadState;

public class RunnerControlGaugesFragment extends RunnerControlGaugeBaseFragment {

    private RunnerControlBinding binding;
    private RunnerViewModel runnerViewModel;
    private RunnerControlGaugesViewModel gaugesViewModel;
    /**
     * Latest values from the observers; they stay null or zero until data arrives, and
     * refreshGauges always receives all of them together.
     */
    private Workout workout;
    private float pace;
    private int heartRate;
    private int cadence;

    /**
     * Baseline for detecting status changes; it is cleared in onDestroyView so the first state
     * after a new view always updates the panel.
     */
    private RunnerState lastState;
    /**
     * Package-private so RunnerControlGaugesFragmentInjector can set these before a zone image is
     * built or an error is reported.
     */
    ExecutorService executor;
    ReportingSink errorReporter;
    private boolean zonesInitialized;

    public RunnerControlGaugesFragment() {
    }

    public static RunnerControlGaugesFragment newInstance() {
        return new RunnerControlGaugesFragment();
    }

    /**
     * Modes 1 and 2 show the zone image and a seek bar whose max is the zones duration, and
     * refreshGauges later moves its progress. Every other mode hides both.
     */
    private void updateZoneBar(Workout workout) {
        if (binding == null) {
            return;
        }

        if(workout.getMode() == 1 || workout.getMode() == 2){
            binding.image.setVisibility(View.VISIBLE);
            List zones = workout.getTrainingZones();
            if (zones != null && getContext() != null) {
                // The bitmap is built off the UI thread on the injected executor, and its result
                // arrives in onZoneImageLoaded.
                ZoneChartUtils.zoneBarBitmapAsync(getContext(), zones, executor, this::onZoneImageLoaded);
            }

            binding.seekBar.setVisibility(View.VISIBLE);
            // The bar only displays progress and takes no input; zero padding lets its track span
            // the full width over the image.
            binding.seekBar.setEnabled(false);
            binding.seekBar.setPadding(0, 0, 0, 0);
            binding.seekBar.setMax(workout.getZonesDuration());

        } else {
            binding.image.setVisibility(View.GONE);
            binding.seekBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RunnerControlBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // Resetting these makes the next view from this fragment reload the zone bar and reapply
        // the panel status.
        zonesInitialized = false;
        lastState = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view models must exist before any listener or observer below uses them; binding is
        // already set by onCreateView.
        initViewModel();
        setupGaugeListener();
        observePlayerState();
        observeWorkout();
        observeGpsData();
        observeHeartRate();
        observeCadence();
        observeStatus();
    }

    private void observeStatus() {
        gaugesViewModel.getLiveValues().observe(getViewLifecycleOwner(), this::onStatusChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the shared view model knows this page is the active one.
        runnerViewModel.setMode(4);
        runnerViewModel.setPageType(RunnerScreen.CONTROL_GAUGES);
        if (binding != null) {
            // Posting defers the measurement until after layout, so getTop and getBottom hold real
            // positions.
            binding.getRoot()
                    .post(this::reportLayoutBounds);
        }
    }

    private void initViewModel() {
        // Scoped to the parent fragment so sibling pages share one instance; the gauges view model
        // is scoped to this fragment only.
        runnerViewModel = new ViewModelProvider(requireParentFragment()).get(RunnerViewModel.class);
        gaugesViewModel = new ViewModelProvider(this).get(RunnerControlGaugesViewModel.class);
    }

    private void observeWorkout() {
        runnerViewModel.getWorkoutLiveData()
                .observe(getViewLifecycleOwner(), this::onWorkoutChanged);
    }

    private void setupGaugeListener() {
        binding.controlPanel.setListener(this::selectZone);
    }

    private void observeGpsData() {
        runnerViewModel.getTrainingLiveData()
                .observe(getViewLifecycleOwner(), this::onGpsDataChanged);
    }

    private void observeHeartRate() {
        runnerViewModel.getHrDataLiveData()
                .observe(getViewLifecycleOwner(), this::onHeartRateChanged);
    }

    private void observeCadence() {
        runnerViewModel.getSessionLiveData()
                .observe(getViewLifecycleOwner(), this::onCadenceChanged);
    }

    private void reportLayoutBounds() {
        if (binding == null) {
            return;
        }

        // Secondary value is the top of the speed gauge. Primary is the control panel's bottom
        // plus its bottom margin, e.g. bottom 900 and margin 24 gives 924.
        runnerViewModel.setSecondaryValue(binding.gaugeSpeed.getTop());
        int bottom = ((ViewGroup.MarginLayoutParams) binding.controlPanel.getLayoutParams()).bottomMargin + binding.controlPanel.getBottom();
        runnerViewModel.setPrimaryValue(bottom);
    }

    private void observePlayerState() {
        runnerViewModel.getRunnerStateLiveData()
                .observe(getViewLifecycleOwner(), this::onPlayerStateChanged);
    }

    private void selectZone(int zone) {
        runnerViewModel.setQuaternaryValue(zone);
    }

    /**
     * Gauge types are read again on each call, so a type picked in the dialog shows on the next
     * refresh. Each gauge gets all four values and picks what its type needs. Progress moves only
     * while duration ≤ max: with max 1800, duration 1200 sets 1200, while 1900 leaves the bar
     * where it was.
     */
    public void refreshGauges(Workout workout, float pace, int heartRate, int cadence) {
        if (binding == null) {
            return;
        }

        binding.gaugeDistance.setRunGaugeType(gaugesViewModel.getValues().getTopGaugeType());
        binding.gaugeHeartRate.setRunGaugeType(gaugesViewModel.getValues().getBottomLeftGaugeType());
        binding.gaugeSpeed.setRunGaugeType(gaugesViewModel.getValues().getBottomCenterGaugeType());
        binding.gaugeCadence.setRunGaugeType(gaugesViewModel.getValues().getBottomRightGaugeType());

        binding.gaugeDistance.updateValues(workout, pace, heartRate, cadence);
        binding.gaugeHeartRate.updateValues(workout, pace, heartRate, cadence);
        binding.gaugeSpeed.updateValues(workout, pace, heartRate, cadence);
        binding.gaugeCadence.updateValues(workout, pace, heartRate, cadence);

        if(workout != null && (workout.getMode() == 1 || workout.getMode() == 2) &&
                (workout.getDuration() <= binding.seekBar.getMax()) ){
            binding.seekBar.setProgress(workout.getDuration());
        }
    }

    private void showZoneBitmap(Result result) {
        if (binding == null) {
            return;
        }
        // A successful result is expected to carry a Bitmap.
        binding.image.setImageBitmap((Bitmap) result.value);
        binding.image.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void onZoneImageLoaded(Result result) {
        android.app.Activity activity = getActivity();
        // The callback can arrive on the executor thread, so the view change is posted to the UI
        // thread. Failures, or a fragment with no activity, are dropped.
        if(result.isSuccess() && activity != null){
            activity.runOnUiThread(() -> showZoneBitmap(result));
        }
    }

    private void onCadenceChanged(Integer cadence) {
        this.cadence = cadence;
        refreshGauges(workout, pace, heartRate, cadence);

    }

    private void onStatusChanged(LoadState status) {

        // Status 0 carries an error that is sent to the reporter, status 2 refreshes the gauges,
        // and any other status is ignored.
        switch (status.status) {
            case 0: {
                reportError((Throwable) status.getError().get());
                break;
            }
            case 2: {
                refreshGauges(workout, pace, heartRate, cadence);
            }
        }
    }

    private void onGpsDataChanged(List<GpsData> gpsData) {
        // Only the newest fix counts, and pace is the inverse of speed: speed 4 gives 0.25. Zero
        // speed or null data gives 0 rather than a division by zero. A null or empty list keeps
        // the old pace, and the gauges show a new pace only on the next refresh from another
        // observer.
        if (gpsData != null && !gpsData.isEmpty()) {
            GpsData data = gpsData.get(gpsData.size() - 1);
            this.pace = (data != null && data.getSpd() > 0) ? (1 / data.getSpd()) : 0f;
        }
    }

    private void onHeartRateChanged(HrData hrData) {
        if (hrData != null) {
            this.heartRate = hrData.getHr();
            refreshGauges(workout, pace, heartRate, cadence);
        }
    }

    private void onPlayerStateChanged(RunnerState state) {
        // The panel updates when the status differs from the last one, and also whenever the phase
        // is 0.
        if (lastState == null || lastState.getStatus() != state.getStatus()) {
            if (binding != null) {
                binding.controlPanel.updateStatus(state.getStatus());
            }
        }
        if (state.getPhase() == 0) {
            if (binding != null) {
                binding.controlPanel.updateStatus(state.getStatus());
            }
        }
        // A new RunnerState is built from the emitted one and kept as the baseline for the next
        // comparison.
        this.lastState = new RunnerState(state);
    }

    private void onWorkoutChanged(Workout workout) {
        // Only the first non-null workout for each view loads the gauge setup and zone bar. Later workouts, and
        // nulls before that, only refresh. The field is updated afterwards in both cases.
        if(!zonesInitialized && workout != null) {
            applyWorkout(workout);
            updateZoneBar(workout);
            zonesInitialized = true;
            // The first workout enlarges the top gauge and sets the zone bar after onResume reported the bounds.
            if (isResumed()) binding.getRoot().post(this::reportLayoutBounds);
        } else {
            refreshGauges(workout, pace, heartRate, cadence);
        }

        this.workout = workout;
    }

    private void applyWorkout(Workout workout) {
        // Gauge types load even without a view, so later refreshes read them.
        gaugesViewModel.loadValues(workout);
        if (binding == null) {
            return;
        }

        binding.gaugeDistance.setGaugeSize(1);
        // Each gauge gets two preference keys: the first is used in mode 0, the second in modes 1
        // and 2.
        setupGaugeLongClick(workout, binding.gaugeDistance,
                "gauge_run_free_top",
                "gauge_run_training_top");
        setupGaugeLongClick(workout, binding.gaugeHeartRate,
                "gauge_run_free_bottom_left",
                "gauge_run_training_bottom_left");
        setupGaugeLongClick(workout, binding.gaugeSpeed,
                "gauge_run_free_bottom_center",
                "gauge_run_training_bottom_center");
        setupGaugeLongClick(workout, binding.gaugeCadence,
                "gauge_run_free_bottom_right",
                "gauge_run_training_bottom_right");
    }

    private void setupGaugeLongClick(Workout workout, RunnerControlGaugeView gaugeView, String runFreeKey, String runTrainingKey) {
        // The workout is captured when the listener is set, so its mode, not a later workout's,
        // decides which key is used.
        gaugeView.setOnLongClickListener(view ->
                onGaugeLongClick(workout, runFreeKey, runTrainingKey, view));
    }

    private boolean onGaugeLongClick(Workout workout, String runFreeKey, String runTrainingKey, View view) {
        if (workout.getMode() == 0) {
            showGaugePicker(requireContext(), runFreeKey);
        } else if(workout.getMode() == 1 || workout.getMode() == 2) {
            showGaugePicker(requireContext(), runTrainingKey);
        }
        // Returning true consumes the long press in every mode, including modes with no picker.
        return true;
    }

    private void showGaugePicker(Context context, final String gauge) {
        CharSequence[] items = {
                context.getString(Strings.gauge_type_0),
                context.getString(Strings.gauge_type_1),
                context.getString(Strings.gauge_type_2),
                context.getString(Strings.gauge_type_3),
                context.getString(Strings.gauge_type_4),
                context.getString(Strings.gauge_type_5),
                context.getString(Strings.gauge_type_6),
        };

        // The current type is preselected, so a stored type is an index into the seven items, 0 to
        // 6.
        final int oldType = gaugesViewModel.getValues().getGaugeType(gauge);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        // Choosing an item applies it at once and closes the dialog; cancel closes it without a
        // change.
        builder.setSingleChoiceItems(items, oldType, (dialog, newType) ->
                onGaugeTypeSelected(gauge, oldType, dialog, newType));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void onGaugeTypeSelected(String gauge, int oldType, DialogInterface dialog, int newType) {
        // Stores the new type; the gauge shows it on the next refreshGauges.
        gaugesViewModel.selectGauge(gauge, newType);
        new StringBuilder().append("Changing run gauge type. Gauge: ").append(gauge).append(". Old: ").append(oldType)
                .append(". New: ").append(newType);

        dialog.dismiss();
    }

    private void reportError(Throwable t) {
        errorReporter.recordException(t);
    }
}
