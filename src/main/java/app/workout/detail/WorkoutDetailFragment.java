/*
 * Shows the bests of one workout as a list followed by a distance axis row. The workout id and
 * source flag come from the arguments. A view model scoped to the parent fragment supplies load
 * states, which are sent to loading, error, or content handling. Content builds WorkoutBestItems
 * for the bests adapter and an AxisItem whose percents also drive the divider decoration. Tapping
 * a best opens a BestBalloon on that row. View-bound objects are released in onDestroyView, and
 * every handler checks them for null.
 */
package app.workout.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.crash.ReportingSink;
import state.LoadState;
import app.ui.binding.LottieProgressBinding;
import app.ui.helpers.UnitConverter;
import app.ui.workoutsummary.WorkoutSummaryViewModel;
import app.ui.workoutsummary.WorkoutWithData;
import app.units.UnitFormatter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutBest;

public class WorkoutDetailFragment extends HiltFragmentBase {

    private static final String WORKOUT_ID = "WORKOUT_ID";
    private static final String ARG_WORKOUT_SOURCE = "ARG_WORKOUT_SOURCE";

    UnitFormatter units;

    ReportingSink errorHandler;

    WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory;

    private LottieProgressBinding binding;
    private BestsAdapter bestsAdapter;
    private WorkoutBestsAdapter chartAdapter;
    private WorkoutSummaryViewModel viewModel;
    private WorkoutDividerDecoration decoration;

    private String workoutId;
    private boolean fromSource;

    public WorkoutDetailFragment() {
    }

    public static WorkoutDetailFragment newInstance(@NonNull String workoutId,
                                                    boolean fromSource) {

        // Fails at creation if the id is null, rather than later when the view model is built.
        Objects.requireNonNull(workoutId);

        WorkoutDetailFragment fragment = new WorkoutDetailFragment();
        Bundle args = new Bundle();
        args.putString(WORKOUT_ID, workoutId);
        args.putBoolean(ARG_WORKOUT_SOURCE, fromSource);
        fragment.setArguments(args);
        return fragment;
    }


    private void observeViewModel() {
        viewModel.getSummaryData().observe(getViewLifecycleOwner(), resource -> {
            handleState(resource);
        });
    }

    private void hideLoading() {
        if (binding != null) {
            binding.progressIndicator.show();
        }
    }

    private void showError(Throwable e) {

        if (binding != null) {
            binding.progressIndicator.hide();
        }

        errorHandler.recordException(e);
    }

    private void showWorkout(Workout workout) {

        if (binding != null) {
            binding.progressIndicator.hide();
        }

        // A null or empty bests list shows the empty state instead of an empty list.
        if (workout.getBests() != null && !workout.getBests().isEmpty()) {
            showBests(workout.getBests(), workout.getDate().getTime(), workout.getDistance());
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        if (binding != null) {
            binding.group.setVisibility(View.VISIBLE);
        }
        if (bestsAdapter != null) {
            // Submitting null clears any rows left from an earlier load.
            bestsAdapter.submitList(null);
        }
    }

    private void onBestClicked(WorkoutBestItem best, View view) {
        new BestBalloon(getViewLifecycleOwner(), units, view).bind(best);
    }

    private void showBests(List<WorkoutBest> bests, long workoutStartMillis, int totalDistance) {

        if (binding != null) {
            binding.group.setVisibility(View.GONE);
        }
        List<WorkoutBestItem> list = bests.stream()
                .map(best -> toBestItem(workoutStartMillis, totalDistance, best))
                .collect(Collectors.toList());

        if (bestsAdapter != null) {
            bestsAdapter.submitList(list);
        }

        if (decoration != null && chartAdapter != null) {
            // The total distance is converted to the user's unit system so the axis labels and the
            // dividers use the same numbers.
            float distanceUnit = UnitConverter.metersToDistanceUnit(requireContext(), units.getUnitSystem(), totalDistance);
            final AxisItem axisItem = new AxisItem(distanceUnit);
            // The decoration and the chart row get the same percents, so the dividers line up with
            // the axis labels.
            decoration.setPercents(axisItem.getPercents());

            chartAdapter.submitList(Collections.singletonList(axisItem));
        }
    }

    private void initRecyclerView() {
        Objects.requireNonNull(binding);

        decoration = new WorkoutDividerDecoration(requireContext());

        bestsAdapter = new BestsAdapter(new BestsAdapter.BestDiffCallback(), units, this::onBestClicked);

        chartAdapter = new WorkoutBestsAdapter(new WorkoutBestsAdapter.DiffCallback(), units);
        // Bests rows come first and the single axis row follows, all in one RecyclerView.
        ConcatAdapter concatAdapter = new ConcatAdapter(bestsAdapter, chartAdapter);
        binding.recyclerView.setAdapter(concatAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addItemDecoration(decoration);
    }

    private static WorkoutBestItem toBestItem(long startMillis,
                                              int distance,
                                              WorkoutBest b) {
        return new WorkoutBestItem(b, startMillis, distance);
    }

    private void initViewModel() {
        // Scoping to the parent fragment lets sibling fragments share one view model. The factory
        // is only used if no instance exists yet, and requireParentFragment throws if this
        // fragment is not nested.
        ViewModelProvider.Factory factory = WorkoutSummaryViewModel.factory(viewModelFactory, workoutId, fromSource);
        Fragment parentFragment = requireParentFragment();

        viewModel = new ViewModelProvider(parentFragment, factory).get(WorkoutSummaryViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, workoutId stays null and fromSource stays false.
        if (getArguments() != null) {
            workoutId = getArguments().getString(WORKOUT_ID);
            fromSource = getArguments().getBoolean(ARG_WORKOUT_SOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = LottieProgressBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        // Adapters, the decoration and the binding all refer to the view being destroyed, so they
        // are dropped here, and later callbacks skip their work.
        bestsAdapter = null;

        chartAdapter = null;

        decoration = null;

        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model and adapters must exist before observing, because LiveData can deliver
        // its current value right away and showBests needs the adapters.
        initViewModel();
        initRecyclerView();
        observeViewModel();
    }

    private void handleWorkoutResult(WorkoutWithData workoutWithData) {
        showWorkout(workoutWithData.getWorkout());
    }

    private void handleState(LoadState<WorkoutWithData> state) {

        // Status values other than 0, 1 and 2 match no case and are ignored.
        switch (state.status) {
            case 0:
                Optional<Throwable> stateError = state.getError();
                // An error state without a Throwable is still recorded, using a
                // NullPointerException.
                showError(stateError.orElse(new NullPointerException()));
                break;

            case 2:
                // A success state with no result is reported as an error rather than left blank.
                state.getResult().ifPresentOrElse(this::handleWorkoutResult, this::onMissingResult);
                break;

            case 1:

                hideLoading();
                break;
        }
    }

    private void onMissingResult() {
        showError(new NullPointerException());
    }
}
