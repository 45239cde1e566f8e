/*
 * The training-zones settings screen replaces the preference list with its own layout, which holds
 * a mirrored pace bar with four zones. Once the view exists, it wires each zone's click to a pace
 * picker and observes the shared user data to draw the current zone values. A pace picked in the
 * dialog goes to the view model; progress shows until the update result arrives, and a snackbar
 * then reports the outcome.
 */
package org.brimeria.basic.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.navigation.ProgressIndicator;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.result.Result;
import app.screen.ScreenNavigator;
import app.ui.dialogs.PacePickerDialog;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.LiveDataObservers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.shared.views.pacebar.PaceBarMirrorView;

public class SettingsTrainingZonesFragment extends BaseTrainingZonesPreferenceFragment {
    private static final String TAG = "SettingsTrainingZonesFragment";
    private SettingsViewModel settingsViewModel;
    private ProgressIndicator progressBar;
    private PaceBarMirrorView paceBarView;
    private UserProfile user;

    private void initPaceBarView() {
        // Zones are numbered 1 blue, 2 green, 3 yellow, 4 red. The same number selects both the
        // zone being edited and the value read from the user's pace zones.
        paceBarView.setBlueZoneOnClickListener(view -> loadPacePickerDialog(1));
        paceBarView.setGreenZoneOnClickListener(view -> loadPacePickerDialog(2));
        paceBarView.setYellowZoneOnClickListener(view -> loadPacePickerDialog(3));
        paceBarView.setRedZoneOnClickListener(view -> loadPacePickerDialog(4));
    }

    private void initViewModel() {
        settingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
    }

    private void loadPacePickerDialog(final int whichZone) {
        // Clicks do nothing until a user with pace zones has arrived.
        if (user == null || user.getPaceZones() == null) return;
        // The dialog receives the zone to edit plus all four current values.
        PacePickerDialog paceBarDialog = PacePickerDialog.newInstance(whichZone,
                (float) user.getPaceZones().getValue(1), /* blue */
                (float) user.getPaceZones().getValue(2), /* green */
                (float) user.getPaceZones().getValue(3), /* yellow */
                (float) user.getPaceZones().getValue(4) /* red */
        );
        paceBarDialog.setOnPaceSelectedListener(pace -> {
            if (progressBar != null) progressBar.showProgress();
            LiveData data = settingsViewModel.updatePaceZone(whichZone, pace);
            // The result is observed with the view lifecycle, so nothing is delivered after the
            // view is destroyed. progressBar is null-checked because onDestroyView clears it.
            LiveDataObservers.observeOnce(getViewLifecycleOwner(), data, value -> {
                Result result = (Result) value;
                if (progressBar != null) progressBar.hideProgress();

                if (result.isSuccess()) {
                    FragmentMessages.postWarningSnackbar(this, StringIds.PACE_ZONES_UPDATED);
                } else {
                    FragmentMessages.postSnackbar(this, StringIds.PACE_ZONES_UPDATE_FAILED);
                    // A failed result always shows the failure snackbar; the error is recorded
                    // with Crashlytics only when one is present.
                    if (result.error != null) {
                        FirebaseCrashlytics.getInstance().recordException(result.error);
                    }
                }
            });
        });
        paceBarDialog.show(getParentFragmentManager(),
                paceBarDialog.getClass().getSimpleName());
    }

    private void observeUserLiveData() {
        settingsViewModel.getUser().observe(getViewLifecycleOwner(), value -> {
            Result result = (Result) value;
            // Only a successful result replaces the cached user that the picker reads; after a
            // failure the previous user is kept.
            if (result.isSuccess()) {
                user = (UserProfile) result.value;

                if (user != null && user.getPaceZones() != null)
                    paceBarView.setZones(((float) user.getPaceZones().getValue(1)),/* blue */
                            ((float) user.getPaceZones().getValue(2)),/* green */
                            ((float) user.getPaceZones().getValue(3)),/* yellow */
                            ((float) user.getPaceZones().getValue(4))/* red */);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The custom layout replaces the list the preference fragment would otherwise build, which
        // is why onCreatePreferences is empty.
        return inflater.inflate(LayoutIds.TRAINING_ZONES_FRAGMENT, container, false);
    }

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {}

    @Override
    public void onDestroyView() {
        // Cleared so that callbacks arriving after the view is gone skip the progress indicator.
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = new ScreenNavigator(requireActivity());

        // The pace bar must be found before its listeners are set and before the observer draws
        // into it. The view model must exist before observeUserLiveData reads from it.
        paceBarView = view.findViewById(ViewIds.PACE_BAR);
        initPaceBarView();
        initViewModel();
        observeUserLiveData();
    }
}
