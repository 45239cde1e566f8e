/*
 * Wizard page for viewing and editing the four pace zone values of the plan held in the parent
 * fragment's PlanWizardViewModel. onViewCreated gets the view model, then wires scroll tracking,
 * zone tap handlers and two observers. One observer turns the editor's load state into pace bar
 * updates; the other runs validation when the validator reaches the verify status. Tapping a zone
 * opens a picker whose result is written into the plan and redrawn. Load errors go to the injected
 * ReportingSink, and the loading flag is touched only while the validator is in the verify status.
 */
package pacing;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.crash.ReportingSink;
import app.layoutbinding.ZoneInfoBinding;
import app.plan.wizard.PlanEditor;
import app.plan.wizard.PlanWizardViewModel;
import app.plan.wizard.PlanValidator;
import app.res2.StringIds;
import app.ui.dialogs.PacePickerDialog;

import state.LoadState;

import java.util.Objects;

import java.util.Optional;

import javax.inject.Inject;

import org.brimeria.core.domain.model.plan.Plan;

public class PaceZonesFragment extends HiltBaseFragment {

    /**
     * Used both as the validator status to react to and as the status carried in the published
     * ViewStateEvent.
     */
    private static final int STATUS_VERIFY = 1;

    /**
     * These must equal the values LoadState.status takes; any other value is ignored in
     * handleResult.
     */
    private static final int LOAD_STATE_ERROR = 0;
    private static final int LOAD_STATE_LOADING = 1;
    private static final int LOAD_STATE_DATA = 2;

    private PlanWizardViewModel viewModel;
    private ZoneInfoBinding binding;

    @Inject
    ReportingSink presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ZoneInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding makes later callbacks, such as a picker result arriving after the
        // view is gone, skip UI work.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (binding != null) {
            // The scroll listener fires only on movement, so the top-of-content flag is refreshed
            // here on resume; a non-null binding means onViewCreated has already set viewModel.
            viewModel.getValidator().setScrolledToTop(!binding.getRoot().canScrollVertically(-1));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViewModel must come first, because every later step reads viewModel.
        initViewModel();
        setupScrollListener();
        initPaceBarView();
        observePlan();
        observeStatus();
    }

    private void setupScrollListener() {
        Objects.requireNonNull(binding);
        binding.contentScroll.setOnScrollChangeListener(this::onScrollChanged);
    }

    /**
     * Verify plan zones are descending.
     */
    private boolean hasDescendingZones(Plan plan) {
        // Valid only when the values strictly decrease from zone 1 to zone 4 and zone 4 is
        // positive. Example: 6, 5, 4, 3 passes; 6, 5, 5, 3 fails on the equal pair; 4, 3, 2, 0
        // fails on the last check. Null zones fail.
        if (plan.getZones() == null) return false;

        return plan.getZones().getValue(1) > plan.getZones().getValue(2)
                && plan.getZones().getValue(2) > plan.getZones().getValue(3)
                && plan.getZones().getValue(3) > plan.getZones().getValue(4)
                && plan.getZones().getValue(4) > 0;
    }

    private void onRedZoneClicked(View view) {
        showPacePicker(4);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////// Scroll Logic Start Here ///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically returns false when it has reached the top
        viewModel.getValidator().setScrolledToTop(!view.canScrollVertically(-1));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////// Scroll Logic End Here /////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////// PlanStateEvent Logic Start Here ///////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Handle wizard status changes.
     *
     * @param statusEvent Wizard status. The plan is validated on the verify status.
     */
    private void handleStateChange(Integer statusEvent) {
        // Only the verify status triggers work. With no plan, a failed result is published without
        // showing any message.
        if (statusEvent == STATUS_VERIFY) {
            if (viewModel.getEditor().getPlan() != null) {
                Plan plan = viewModel.getEditor().getPlan();

                validatePlan(plan);
            } else {
                viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(STATUS_VERIFY, false));
            }
        }
    }

    /**
     * Validate plan.
     *
     * @param activePlan Plan to validate.
     */
    public void validatePlan(Plan activePlan) {
        // A result is always published, true or false, so the wizard receives an answer; the alert
        // is shown only on failure.
        boolean isValid = true;

        if (!hasDescendingZones(activePlan)) {
            showMessage(getString(StringIds.invalidZonesMessage));
            isValid = false;
        }

        viewModel.getValidator().setResult(new PlanValidator.ViewStateEvent(STATUS_VERIFY, isValid));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////// PlanStateEvent Logic End Here /////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////// LoadState Plan Observer Logic Start Here //////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static PaceZonesFragment newInstance() {
        return new PaceZonesFragment();
    }

    private void observeStatus() {
        viewModel.getValidator().getState().observe(getViewLifecycleOwner(), this::handleStateChange);
    }

    /**
     * Start observing plan changes.
     */
    private void observePlan() {
        viewModel.getEditor().getState().observe(getViewLifecycleOwner(), this::handleResult);
    }

    private void handleResult(LoadState loadState) {
        switch (loadState.status) {
            case LOAD_STATE_ERROR:
                // When the state carries no error, a NullPointerException is recorded instead, so
                // the failure is still reported.
                handleError((Throwable) loadState.getError().orElse(new NullPointerException()));
                break;
            case LOAD_STATE_LOADING:
                showLoading();
                break;
            case LOAD_STATE_DATA: {
                Optional<PlanEditor.PlanWithTrainings> maybeData = loadState.getData();

                // Present data goes to onPlanSuccess through PlanSuccessConsumer; an empty
                // Optional is handled as an error.
                maybeData.ifPresentOrElse(
                        new PlanSuccessConsumer(this),
                        this::handleMissingPlan);
                break;
            }
        }
    }

    private void handleMissingPlan() {
        handleError(new NullPointerException());
    }

    private void handleError(Throwable e) {
        presenter.recordException(e);

        // The loading flag is cleared only during verify; at any other status an error is just
        // recorded.
        if (viewModel.getValidator().getStateValue() == STATUS_VERIFY) {
            viewModel.getValidator()
                    .setLoading(false);
        }
    }

    /**
     * Show indicator about loading progress.
     */
    private void showLoading() {
        if (viewModel.getValidator().getStateValue() == STATUS_VERIFY) {
            viewModel.getValidator().setLoading(true);
        }
    }

    public static void dispatchPlanSuccess(PaceZonesFragment fragment, PlanEditor.PlanWithTrainings data) {
        fragment.onPlanSuccess(data);
    }

    private void onPlanSuccess(PlanEditor.PlanWithTrainings data) {
        new StringBuilder()
                .append("processOnPlanSuccess: ")
                .append("Data=").append(data);

        // Redraws with the loaded plan's zones; updatePaceBar skips this when the view is gone.
        updatePaceBar(data.getPlan());

        if (viewModel.getValidator().getStateValue() == STATUS_VERIFY) {
            viewModel.getValidator().setLoading(false);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////// LoadState Plan Observer Logic End Here /////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void showPacePicker(int zone) {
        // The plan read at tap time is captured by the listener, so the picked value is written to
        // this plan object.
        Plan activePlan = viewModel.getEditor().getPlan();

        // Without a plan or zones the tap does nothing.
        if (activePlan != null && activePlan.getZones() != null) {
            // The picker receives the tapped zone number and all four current values.
            PacePickerDialog dialog =
                    PacePickerDialog.newInstance(zone,
                            (float) activePlan.getZones().getValue(1),
                            (float) activePlan.getZones().getValue(2),
                            (float) activePlan.getZones().getValue(3),
                            (float) activePlan.getZones().getValue(4)
                    );
            dialog.setOnPaceSelectedListener(value -> onZoneChanged(activePlan, zone, value));
            // The dialog is shown through the activity's fragment manager, not this fragment's
            // child manager.
            dialog.show(
                    requireActivity().getSupportFragmentManager().beginTransaction(),
                    dialog.getTag());
        }
    }

    /**
     * The plan's zone object is changed in place without any ordering check; the descending check
     * runs only when the wizard reaches verify.
     */
    private void onZoneChanged(Plan activePlan, int zoneNumber, float newValue) {
        if (activePlan.getZones() == null) return;

        setZoneValue(activePlan, zoneNumber, newValue);

        updatePaceBar(activePlan);
    }

    /**
     * Zone numbers outside 1 to 4 fall through the switch and change nothing.
     */
    private void setZoneValue(Plan activePlan, int zubeNumber, float newValue) {
        switch (zubeNumber) {
            case 1:
                activePlan.getZones().setValue(1, newValue);
                break;
            case 2:
                activePlan.getZones().setValue(2, newValue);
                break;
            case 3:
                activePlan.getZones().setValue(3, newValue);
                break;
            case 4:
                activePlan.getZones().setValue(4, newValue);
                break;
        }
    }

    private void updatePaceBar(Plan activePlan) {
        // The view may already be destroyed
        if (binding == null || activePlan.getZones() == null) return;

        // Values are passed in zone order 1 to 4, matching the blue, green, yellow and red
        // segments wired in initPaceBarView.
        binding.paceBar.setZones(
                (float) activePlan.getZones().getValue(1),
                (float) activePlan.getZones().getValue(2),
                (float) activePlan.getZones().getValue(3),
                (float) activePlan.getZones().getValue(4));
    }

    private void showMessage(String message) {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Each segment opens the picker for its zone; red goes through onRedZoneClicked, which does
     * the same for zone 4.
     */
    private void initPaceBarView() {
        Objects.requireNonNull(binding);
        binding.paceBar.setBlueZoneOnClickListener(v -> showPacePicker(1));
        binding.paceBar.setGreenZoneOnClickListener(v -> showPacePicker(2));
        binding.paceBar.setYellowZoneOnClickListener(v -> showPacePicker(3));
        binding.paceBar.setRedZoneOnClickListener(this::onRedZoneClicked);
    }

    /**
     * Scoped to the parent fragment so every page of the wizard shares one view model and plan;
     * requireParentFragment throws when there is no parent fragment.
     */
    private void initViewModel() {
        viewModel =
                new ViewModelProvider(requireParentFragment())
                        .get(PlanWizardViewModel.class);
    }
}
