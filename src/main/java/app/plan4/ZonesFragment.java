/*
 * Shows two pace-zone bars in a scrollable view. The mirror bar is filled from the user profile
 * held by the activity-scoped MainViewModel, and the standard bar from the plan result loaded
 * through the parent-scoped ZonesViewModel. onViewCreated wires everything in a fixed order,
 * starting with the view models that every later step reads. A radio group keeps the store's ready
 * flag in sync, and that flag decides whether the plan's zones are kept as standard zones when a
 * step-1 signal arrives and a Step result is published. Tapping the info button or any zone opens
 * a one-button dialog with the matching help text, and scrolling keeps the UI state's at-top flag
 * current.
 */
package app.plan4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.crash.ReportingSink;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.layoutbinding.PaceSelectionBinding;
import app.res2.Strings;
import state.LoadState;

import java.util.Objects;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.shared.MainViewModel;

public class ZonesFragment extends HiltSecondBaseFragment {

    /**
     * Assigned from outside by ZonesFragmentInjectors.injectErrorReporter, so it must be set
     * before any error is reported.
     */
    ReportingSink errorReporter;
    private MainViewModel activityViewModel;
    private ZonesViewModel zonesViewModel;
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can fire later check it
     * for null first.
     */
    private PaceSelectionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PaceSelectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViewModel must run first because every later step reads zonesViewModel or
        // activityViewModel, and all of them also rely on the binding created in onCreateView.
        initViewModel();
        observeScrollChanges();
        configureZoneButtons();
        bindZoneRadioGroup();
        bindZoneClicks();
        observeUserLiveData();
        observeUiState();
        observeProgress();
    }

    /// View logic

    private void initViewModel() {
        // The activity scope shares one MainViewModel across the activity, while the
        // parent-fragment scope gives this fragment the ZonesViewModel instance owned by its
        // parent rather than one of its own.
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        zonesViewModel = new ViewModelProvider(requireParentFragment()).get(ZonesViewModel.class);
    }

    private void observeScrollChanges() {
        // The root is a NestedScrollView, and the explicit cast selects its own
        // OnScrollChangeListener overload for the method reference.
        Objects.requireNonNull(binding).getRoot().setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) this::onScrolled);
    }

    private void configureZoneButtons() {
        Objects.requireNonNull(binding);
        // Both bars get identical settings, with button icons hidden and text type 1, so they
        // render alike.
        binding.standardPaceBar.setButtonIconVisibility(false);
        binding.mirrorPaceBar.setButtonIconVisibility(false);
        binding.standardPaceBar.setTextType(1);
        binding.mirrorPaceBar.setTextType(1);
    }

    private void bindZoneRadioGroup() {
        Objects.requireNonNull(binding);
        // The ready flag is seeded from the current check state before the listener exists, so the
        // store is correct even if the user never changes the selection.
        zonesViewModel.getStore().setReady(binding.option1.isChecked());
        binding.modeGroup.setOnCheckedChangeListener(this::onZoneModeChanged);
    }

    private void bindZoneClicks() {
        Objects.requireNonNull(binding);
        binding.infoButton.setOnClickListener(this::showFirstHelp);
        // Each zone of each bar gets its own handler; the standard and mirror handlers for the
        // same colour show the same text.
        binding.standardPaceBar.setBlueZoneOnClickListener(this::showBlueZoneInfoStandard);
        binding.mirrorPaceBar.setBlueZoneOnClickListener(this::showBlueZoneInfoMirror);
        binding.standardPaceBar.setGreenZoneOnClickListener(this::showGreenZoneInfoStandard);
        binding.mirrorPaceBar.setGreenZoneOnClickListener(this::showGreenZoneInfoMirror);
        binding.standardPaceBar.setYellowZoneOnClickListener(this::showYellowZoneInfoStandard);
        binding.mirrorPaceBar.setYellowZoneOnClickListener(this::showYellowZoneInfoMirror);
        binding.standardPaceBar.setRedZoneOnClickListener(this::showRedZoneInfoStandard);
        binding.mirrorPaceBar.setRedZoneOnClickListener(this::showRedZoneInfoMirror);
    }

    private void onScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically(-1) is false only when the view cannot scroll further up, which
        // means it sits at the top.
        zonesViewModel.getUiState().setAtTop(!nestedScrollView.canScrollVertically(-1));
    }

    private void onZoneModeChanged(RadioGroup group, int optionId) {
        if(binding != null) {
            // Ready is true only when the checked option is option1; any other option, including a
            // cleared group, sets it false.
            zonesViewModel.getStore().setReady(optionId == binding.option1.getId());
        }
    }

    /// Zone info dialog logic

    private void showInfoDialog(String message) {
        // The OK button has a null listener, so pressing it just dismisses the dialog by default.
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    private void showFirstHelp(View view) {
        showInfoDialog(getString(Strings.firstHelp));
    }

    private void showBlueZoneInfoStandard(View view) {
        showInfoDialog(getString(Strings.blueZoneInfo));
    }

    private void showGreenZoneInfoStandard(View view) {
        showInfoDialog(getString(Strings.greenZoneInfo));
    }

    private void showYellowZoneInfoStandard(View view) {
        showInfoDialog(getString(Strings.yellowZoneInfo));
    }

    private void showRedZoneInfoStandard(View view) {
        showInfoDialog(getString(Strings.redZoneInfo));
    }

    private void showBlueZoneInfoMirror(View view) {
        showInfoDialog(getString(Strings.blueZoneInfo));
    }

    private void showGreenZoneInfoMirror(View view) {
        showInfoDialog(getString(Strings.greenZoneInfo));
    }

    private void showYellowZoneInfoMirror(View view) {
        showInfoDialog(getString(Strings.yellowZoneInfo));
    }

    private void showRedZoneInfoMirror(View view) {
        showInfoDialog(getString(Strings.redZoneInfo));
    }

    /// Observers

    private void observeUserLiveData() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        activityViewModel.getUserLive().observe(
                getViewLifecycleOwner(), profile -> applyPaceZones((UserProfile) profile));
    }

    private void observeUiState() {
        zonesViewModel.getStore().getState().observe(getViewLifecycleOwner(),
                given -> handleLoadState((LoadState<?>) given));
    }

    private void observeProgress() {
        zonesViewModel.getUiState().getStepLiveData().observe(getViewLifecycleOwner(), id ->
                onPlanStatusChanged(id));
    }

    private void applyPaceZones(UserProfile profile) {
        // Skipped when the profile, its zones or the view is missing; getValue(1) through
        // getValue(4) become the four arguments of setZones, in that order.
        if (profile != null && profile.getPaceZones() != null && binding != null) {
            binding.mirrorPaceBar.setZones(
                    (float) profile.getPaceZones().getValue(1),
                    (float) profile.getPaceZones().getValue(2),
                    (float) profile.getPaceZones().getValue(3),
                    (float) profile.getPaceZones().getValue(4));
        }
    }

    private void onPlanStatusChanged(Integer id) {
        // Only step 1 is handled. If the plan has loaded it is applied, which publishes Step(1,
        // true); otherwise Step(1, false) is published instead.
        if (id == 1) {
            if (zonesViewModel.getStore().getPlan() != null) {
                applyPlan(zonesViewModel.getStore().getPlan());
            } else {
                zonesViewModel.getUiState().setResult(new ZonesUiState.Step(1, false));
            }
        }
    }

    private void handleLoadState(LoadState<?> state) {
        // Status 0 reports the error, falling back to a new NullPointerException when the state
        // carries none. Status 1 shows loading and status 2 delivers data; any other status is
        // ignored.
        switch (state.status) {
            case 0:
                reportError((Throwable) state.getError().orElse(new NullPointerException()));
                break;
            case 1:
                showLoading();
                break;
            case 2:
                // Data goes to a PlanResultConsumer bound to this fragment, and a success state
                // without data is reported as a NullPointerException.
                state.getData().ifPresentOrElse(
                        new PlanResultConsumer(this), this::reportNullError);
                break;
        }
    }

    /// View helper methods

    private void reportError(Throwable throwable) {
        // The exception is always recorded. Loading is cleared only when the retry count equals 1,
        // which the ZonesUiState starting value of -1 does not.
        errorReporter.recordException(throwable);
        if (zonesViewModel.getUiState().getRetryCount() == 1) {
            zonesViewModel.getUiState().setLoading(false);
        }
    }

    private void reportNullError() {
        reportError(new NullPointerException());
    }

    private void showLoading() {
        if (zonesViewModel.getUiState().getRetryCount() == 1) {
            zonesViewModel.getUiState().setLoading(true);
        }
    }

    private void applyPlanZones(PlanState.PlanResult result) {
        new StringBuilder().append("processOnPlanSuccess: Data=").append(result);
        // Without plan zones the standard bar keeps what it showed before, but loading is still
        // cleared below when the retry count is 1.
        if (binding != null && result.getPlan().getZones() != null) {
            binding.standardPaceBar.setZones(
                    (float) result.getPlan().getZones().getValue(1),
                    (float) result.getPlan().getZones().getValue(2),
                    (float) result.getPlan().getZones().getValue(3),
                    (float) result.getPlan().getZones().getValue(4));
        }
        if (zonesViewModel.getUiState().getRetryCount() == 1) {
            zonesViewModel.getUiState().setLoading(false);
        }
    }

    // Static entry used to deliver a loaded plan result to the fragment
    public static void onPlanSuccess(ZonesFragment fragment, PlanState.PlanResult result) {
        fragment.applyPlanZones(result);
    }

    /// Results passing logic
    public void applyPlan(Plan plan) {
        // Plan zones become the standard zones only while the ready flag is set; otherwise the
        // standard zones are set to null. Step(1, true) is published afterwards, so observers see
        // the updated store.
        zonesViewModel.getStore().setStandardZones(
                zonesViewModel.getStore().isReady() ? plan.getZones() : null);
        zonesViewModel.getUiState().setResult(new ZonesUiState.Step(1, true));
    }

    public static ZonesFragment newInstance() {
        return new ZonesFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The at-top flag is recomputed on resume from the current scroll position, because the
        // scroll listener reports only on scroll events.
        if(binding != null) {
            zonesViewModel.getUiState().setAtTop(!binding.getRoot().canScrollVertically(-1));
        }
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped before super so view references are released, and any later
        // callback then sees null and does nothing.
        this.binding = null;
        super.onDestroyView();
    }
}
