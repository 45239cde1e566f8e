/*
 * Shows the trainings of one plan in a list. The plan id comes from the arguments and selects a
 * PlanViewModel kept by the parent fragment. Once the model reports a loaded Pair of plan and
 * trainings, PlanResultConsumer sends it back to fill the adapter. Tapping a row opens a
 * pace-zones dialog built from the user held by the activity-wide MainViewModel. The injected
 * fields are filled during attach, before onCreate runs.
 */
package app.plan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.AnalyticsTracker;

import app.crash.ReportingSink;
import app.layoutbinding.RecyclerListBinding;
import app.plan2.PlanViewModel;
import app.res2.StringIds;
import app.ui.helpers.FragmentMessages;

import state.LoadState;

import training.ui.TrainingZonesFragment;

import java.util.Objects;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.shared.MainViewModel;

public class PlanDetailsFragment extends HiltFragment {

    private static final String ARG_PLAN_ID = "ARG_PLAN_ID";
    private String planId;

    ReportingSink errorReporter;
    PlanViewModel.Factory viewModelFactory;
    AnalyticsTracker analytics;

    private PlanViewModel trainingsViewModel;

    private MainViewModel mainViewModel;

    private TrainingAdapter adapter;
    private RecyclerListBinding binding;

    /**
     * The id goes into the arguments bundle so it survives recreation of the fragment; onCreate
     * reads it back.
     */
    public static PlanDetailsFragment newInstance(String planId) {
        PlanDetailsFragment fragment = new PlanDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAN_ID, planId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            planId = getArguments().getString(ARG_PLAN_ID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears view-bound objects so the fragment keeps nothing from the old view; results that
        // arrive before a new view exists are dropped by the adapter check.
        adapter = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("PlanDetails", "PlanDetailsTrainings");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The adapter must exist before observing starts, because applyPlanAndTrainings ignores
        // results while the adapter is null.
        initViewModel();
        initRecyclerView();
        observeViewModel();
    }

    private void initViewModel() {
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        ViewModelProvider.Factory factory = PlanViewModel.factoryFor(viewModelFactory, planId);
        // The model is scoped to the parent fragment, so it outlives this fragment's views, and
        // the factory runs only when the parent has no instance yet; requireParentFragment throws
        // if this fragment is not nested.
        trainingsViewModel = new ViewModelProvider(requireParentFragment(), factory).get(PlanViewModel.class);
    }

    private void observeViewModel() {
        trainingsViewModel.getState().observe(getViewLifecycleOwner(), state -> handleLoadState((LoadState<Pair<Plan, Trainings>>) state));
    }

    private void handleLoadState(LoadState<Pair<Plan, Trainings>> loadState) {
        // Only status 2 with data present updates the list; every other status leaves the list
        // unchanged.
        if (loadState.status == 2) {
            loadState.getData().ifPresent(new PlanResultConsumer(this));
        }
    }

    private void applyPlanAndTrainings(Pair<Plan, Trainings> planAndTrainings) {
        if (adapter != null) {
            // The plan is set before the list because binding a row divides by the plan's weekly
            // count.
            adapter.setPlan(planAndTrainings.first);
            adapter.submitList(planAndTrainings.second.getTrainings());
        }
    }

    private void showPaceZonesDialog(Training training) {
        if (mainViewModel.getUser() == null || mainViewModel.getUser().getPaceZones() == null) {
            // Without a user or pace zones, the tap shows an error snackbar and records a
            // synthetic exception instead of opening the dialog.
            FragmentMessages.postErrorSnackbar(this, StringIds.noZonesMessage);
            errorReporter.recordException(new NullPointerException("No valid User Zones"));
        } else {
            TrainingZonesFragment.newInstance(training, mainViewModel.getUser().getPaceZones())
                    .show(getChildFragmentManager(), null);
        }
    }

    public void initRecyclerView() {
        // Throws NullPointerException when called while no view binding exists.
        Objects.requireNonNull(binding);
        adapter = new TrainingAdapter(new TrainingAdapter.TrainingDiffCallback(), training -> showPaceZonesDialog(training));
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.list.setItemAnimator(new DefaultItemAnimator());
    }

    public static void dispatchResult(PlanDetailsFragment fragment, Pair<Plan, Trainings> planAndTrainings) {
        fragment.applyPlanAndTrainings(planAndTrainings);
    }
}
