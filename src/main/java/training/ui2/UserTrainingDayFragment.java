/*
 * Bottom sheet listing a day's trainings, read from its arguments, in one RecyclerView that chains
 * a training adapter and a workout adapter. Trainings without a workout id become items from
 * TrainingItemFactory and go straight to the training adapter. Every training is also mapped by
 * TrainingMapper, the non-empty strings go to the view model's loadDays, and the day state it
 * publishes comes back through handleResult into the workout adapter. Failures go only to the
 * injected error reporter, and lifecycle callbacks are forwarded to the workout adapter once it
 * exists.
 */
package training.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.plan.user.training.UserTrainingDayViewModel;

import app.crash.ReportingSink;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import org.parceler.Parcels;
import res.LayoutIds;
import app.res2.ViewIds;
import state.LoadState;
import trainingitems.TrainingAdapter;
import trainingitems.TrainingItemFactory;
import app.units.UnitFormatter;
import workout.WorkoutAdapter;

public class UserTrainingDayFragment extends HiltBottomSheet {

    private final String tag = UserTrainingDayFragment.class.getSimpleName();
    private static final String ARG_USER_TRAININGS = "USER_TRAININGS";
    private static final String ARG_ZONES = "ARG_ZONES";
    UnitFormatter adapterFactory;
    ReportingSink errorHandler;
    private List<UserTraining> trainings;
    private StandardZones zones;
    private RecyclerView recyclerView;
    private TrainingAdapter trainingAdapter;
    private TrainingAdapter.TrainingListener trainingListener;
    private WorkoutAdapter.WorkoutClickListener planListener;
    private WorkoutAdapter planAdapter;
    private UserTrainingDayViewModel viewModel;

    /**
     * Trainings and zones travel as Parceler-wrapped arguments so onCreate can restore them
     * whenever the fragment is created.
     */
    public static UserTrainingDayFragment newInstance(List<UserTraining> trainings, StandardZones zones) {
        UserTrainingDayFragment fragment = new UserTrainingDayFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER_TRAININGS, Parcels.wrap(trainings));
        args.putParcelable(ARG_ZONES, Parcels.wrap(zones));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, yet onViewCreated iterates trainings.
        if (getArguments() != null) {
            trainings = (List<UserTraining>) Parcels.unwrap(getArguments().getParcelable(ARG_USER_TRAININGS));
            zones = (StandardZones) Parcels.unwrap(getArguments().getParcelable(ARG_ZONES));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.userTrainingDay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(ViewIds.recyclerView);
        // Order matters: the adapters must exist before data is submitted, and the view model must
        // exist before it is observed or given days.
        initRecyclerView();
        initViewModel();
        observeViewModel();
        loadTrainingItems();
        saveTrainings();
    }

    /**
     * Read only when the adapters are built in onViewCreated; setting it later does not reach the
     * existing training adapter.
     */
    public void setTrainingListener(TrainingAdapter.TrainingListener trainingListener) {
        this.trainingListener = trainingListener;
    }

    /**
     * Like the training listener, this must be set before onViewCreated to reach the workout
     * adapter.
     */
    public void setPlanListener(WorkoutAdapter.WorkoutClickListener planListener) {
        this.planListener = planListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // planAdapter is null until onViewCreated builds it, so each forwarded callback checks for
        // it first.
        if (planAdapter != null) {
            planAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (planAdapter != null) {
            planAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (planAdapter != null) {
            planAdapter.onStop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (planAdapter != null) {
            planAdapter.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (planAdapter != null) {
            planAdapter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (planAdapter != null) {
            planAdapter.onStart();
        }
    }

    private void initViewModel() {
        // Scoped to this fragment through ViewModelProvider(this), not to the activity.
        viewModel = new ViewModelProvider(this).get(UserTrainingDayViewModel.class);
    }

    private void initRecyclerView() {
        // Both adapters share the injected formatter, which must have been set during onAttach.
        trainingAdapter = new TrainingAdapter(new TrainingAdapter.TrainingDiffCallback(), adapterFactory, trainingListener);
        planAdapter = new WorkoutAdapter(new WorkoutAdapter.WorkoutDiffCallback(), adapterFactory, planListener);
        // ConcatAdapter lists all training rows first, then the workout rows, so positions seen by
        // the divider run across both lists.
        ConcatAdapter adapter = new ConcatAdapter(trainingAdapter, planAdapter);
        MaterialDividerItemDecoration divider = new GroupDividerDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        // No divider under the final row.
        divider.setLastItemDecorated(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(divider);
    }

    private void loadTrainingItems() {
        List trainingItems = new ArrayList<>();
        trainings.forEach(new TrainingCollector(this, trainingItems));
        // An empty result is never submitted, so the training adapter keeps whatever it held.
        if (!trainingItems.isEmpty() && trainingAdapter != null) {
            trainingAdapter.submitList(trainingItems);
        }
    }

    private void saveTrainings() {
        // Null or empty mapped values are dropped; e.g. three trainings mapping to a value, an
        // empty string and another value send two entries to loadDays.
        List days = (List) trainings.stream()
                .map(new TrainingMapper())
                .filter(new NonEmptyPredicate())
                .collect(Collectors.toList());
        // With nothing left, the view model is not asked to load anything.
        if (!days.isEmpty()) {
            viewModel.loadDays(days);
        }
    }

    /**
     * This, addTraining and applyList are static bridges that let TrainingCollector,
     * NonEmptyPredicate and AdapterListConsumer reach private members.
     */
    public static boolean isNonEmpty(String s) {
        return isNotBlankText(s);
    }

    public static void addTraining(UserTrainingDayFragment fragment, List trainingItems, UserTraining training) {
        fragment.addNonWorkoutTraining(trainingItems, training);
    }

    private void observeViewModel() {
        // Tied to the view's lifecycle owner rather than the fragment's.
        viewModel.getDayState().observe(getViewLifecycleOwner(), state -> handleResult((LoadState) state));
    }


    private void addNonWorkoutTraining(List trainingItems, UserTraining training) {
        // Trainings with a null or empty workout id are expanded into items using the zones from
        // the arguments; others add nothing here.
        if (TextUtils.isEmpty(training.getWorkoutId())) {
            trainingItems.addAll(TrainingItemFactory.create(training, zones));
        }
    }

    private static boolean isNotBlankText(String status) {
        return !TextUtils.isEmpty(status);
    }

    // Status 0 carries an error, status 2 carries the loaded list; other states are ignored.
    private void handleResult(LoadState state) {
        switch (state.status) {
            case 0:
                // An error state without a throwable is still recorded, as a bare
                // NullPointerException.
                showError((Throwable) state.getError().orElse(new NullPointerException()));
                return;
            case 2:
                // Present data goes through AdapterListConsumer to the workout adapter; absent
                // data is recorded as an Items == null error.
                state.getData().ifPresentOrElse(new AdapterListConsumer(this), () -> {
                    showNullItemsError();
                });
                return;
        }
    }

    public static void applyList(UserTrainingDayFragment fragment, List days) {
        fragment.updateAdapter(days);
    }

    private void updateAdapter(List days) {
        if (planAdapter != null) {
            planAdapter.submitList(days);
        }
    }

    private void showError(Throwable throwable) {
        // Nothing is shown to the user; the throwable only goes to the injected reporter.
        errorHandler.recordException(throwable);
    }

    private void showNullItemsError() {
        showError(new NullPointerException("Items == null"));
    }
}
