/*
 * Shows the workouts whose personal bests are disabled, grouped under month headers. Two LiveData
 * sources are observed for the view's lifetime. The activity-scoped MainViewModel session result
 * feeds handleProfileState, which turns the bests map into distinct excluded workout ids and
 * passes them to excludedViewModel.loadExcludedBests. The fragment-scoped
 * excludedViewModel.getBests feeds handleWorkoutsState, which builds header and workout rows in
 * bindWorkouts for WorkoutAdapter. onAttach requires the host to implement AppNavigator and
 * MainView, and onDestroyView clears the view-bound fields, so the handlers check adapter and
 * binding for null.
 */
package app.excluded;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.crash.ReportingSink;
import state.LoadState;
import app.statusbar.StatusBarStyler;
import app.ui.binding.ListScreenBinding;
import app.units.UnitFormatter;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import bests2.UserBests;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.basic.profile.bests.excluded.ProfileBestsExcludedViewModel;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.MainViewModel;

/**
 * Fragment listing the workouts whose bests are excluded.
 */
public class ProfileBestsExcludedFragment extends BaseHiltFragment {

    private WorkoutAdapter adapter;
    /**
     * Set from the host context in onAttach and cleared in onDetach, so it is null outside
     * attachment; mainControl below follows the same rule.
     */
    private AppNavigator navigation;
    private MainView mainControl;
    private MainViewModel mainViewModel;
    private ProfileBestsExcludedViewModel excludedViewModel;
    private ListScreenBinding binding;
    /**
     * Filled through FragmentFieldSetters and used only to set the status bar scrim from the app
     * bar elevation.
     */
    StatusBarStyler analyticsTracker;
    ReportingSink errorReporter;
    /**
     * Set in initRecyclerView and cleared in onDestroyView; FragmentFieldSetters has no setter for
     * it.
     */
    StickyHeaderDecoration dateDecoration;
    UnitFormatter unitFormatter;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ListScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set initial status bar style.
        if (binding != null) {
            // binding is null once the view is destroyed. The scrim starts at the app bar's
            // current elevation and is then updated by the lift listener from setupListeners.
            analyticsTracker.setStatusBarScrim(binding.appBar.getElevation());
        }
        // Relies on onAttach having set mainControl; the bottom bar is hidden each time the screen
        // resumes.
        mainControl.setBottomBarVisible(false);
    }

    // Lifecycle methods:

    @Override
    public void onAttach(Context context) {
        // super runs the Hilt context setup and injection before the host casts below.
        super.onAttach(context);
        try {
            navigation = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException classCastException) {
            // Rethrown with the host in the message, so the failure names the interfaces it must
            // implement.
            throw new ClassCastException(
                context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onDestroyView() {
        // Drops every reference tied to the destroyed view; handlers that still fire afterwards
        // see these nulls and skip their work.
        adapter = null;
        dateDecoration = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigation = null;
        mainControl = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view models and the adapter must exist before the observers are added, because the
        // observer callbacks read both excludedViewModel and adapter.
        initViewModel();
        setupListeners();
        initRecyclerView();
        observeMainWorkouts();
        observeExcludedWorkouts();
    }

    private void initViewModel() {
        // Requires parent Activity to create the ViewModel.
        mainViewModel =
            new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Scoped to this fragment, unlike MainViewModel, which is shared with the activity.
        excludedViewModel = new ViewModelProvider(this).get(ProfileBestsExcludedViewModel.class);
    }

    private void initRecyclerView() {
        Objects.requireNonNull(binding);
        // Row clicks pass the workout id to navigateToWorkout.
        adapter = new WorkoutAdapter(new WorkoutAdapter.WorkoutDiffCallback(), unitFormatter, (workoutId) -> { this.navigateToWorkout(workoutId); });
        // The decoration reads dates from this same adapter to draw the sticky month header.
        dateDecoration = new StickyHeaderDecoration(requireContext(), adapter);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addItemDecoration(dateDecoration);
    }

    /**
     * Observed with the view lifecycle owner, so the subscription ends at onDestroyView together
     * with the cleared binding and adapter.
     */
    private void observeMainWorkouts() {
        ((androidx.lifecycle.LiveData<LoadState<UserBests>>) mainViewModel.getSession().getResult()).observe(getViewLifecycleOwner(),
                               (loadState) -> handleProfileState(loadState));
    }

    private void observeExcludedWorkouts() {
        excludedViewModel.getBests().observe(getViewLifecycleOwner(),
                                (loadState) -> handleWorkoutsState(loadState));
    }

    private void setupListeners() {
        Objects.requireNonNull(binding);
        binding.appBar.addLiftOnScrollListener((elevation, offset) -> onElevationChanged(elevation, offset));
        binding.toolbar.setNavigationOnClickListener(view -> onNavigateUp(view));
    }

    /**
     * Only the elevation is used; the offset argument is ignored.
     */
    private void onElevationChanged(float originalElevation, int _ignore) {
        analyticsTracker.setStatusBarScrim(originalElevation);
    }

    private void onNavigateUp(View view) {
        if (getActivity() != null) {
            // Up navigation acts as back, and nothing happens while detached.
            getActivity().onBackPressed();
        }
    }

    private void handleWorkoutsState(LoadState<List<Workout>> loadState) {
        // Status 0 records the error (or a new NullPointerException when none is attached), clears
        // the list and hides the indicator. Status 1 shows the indicator. Status 2 binds the data,
        // or records a NullPointerException when the data is absent. Other values are ignored.
        switch (loadState.status) {
            case 0:
                showError(loadState.getError().orElse(new NullPointerException()));
                break;
            case 1:
                hideLoading();
                break;
            case 2:
                loadState.getData().ifPresentOrElse(
                    (workouts) -> {
                        bindWorkouts(workouts);
                    },
                    () -> {
                        showNullError();
                    });
                break;
        }
    }

    private void handleProfileState(LoadState<UserBests> loadState) {
        // Same status handling as handleWorkoutsState, except that errors are only recorded and
        // the list and indicator are left as they are.
        switch (loadState.status) {
            case 0:
                reportError(loadState.getError().orElse(new NullPointerException()));
                break;
            case 1:
                hideLoadingSpinner();
                break;
            case 2:
                loadState.getData().ifPresentOrElse(
                    (bestsMap) -> handleExcludedMap(bestsMap),
                    () -> reportNullError());
                break;
        }
    }

    private void handleExcludedMap(UserBests userBests) {
        // With the view gone, no ids are loaded.
        if (adapter == null) {
            return;
        }
        // A null map clears the list without loading anything. Otherwise, lists holding disabled
        // bests for workouts a, a and b plus an enabled best for c yield the ids [a, b].
        if (userBests.getAllBestsByType() == null) {
            adapter.submitList(null);
        } else {
            // Collect the distinct ids of the workouts whose bests are disabled.
            final List<String> mappedExcludedIds =
                ((java.util.Map<Integer, List<UserBest>>) userBests.getAllBestsByType()).values().stream()
                           .flatMap(new UserBestListFlattener())
                           .filter(new DisabledUserPredicate())
                           .map(new WorkoutIdFunction())
                           .distinct()
                           .collect(Collectors.toList());

            // Load the excluded workouts for these ids.
            excludedViewModel.loadExcludedBests(mappedExcludedIds);
        }
    }

    private void showNullError() {
        // Goes through showError, so the list is cleared as well as recorded; reportNullError
        // below only records.
        showError(new NullPointerException());
    }

    private void reportNullError() {
        reportError(new NullPointerException());
    }

    private void reportError(Throwable throwable) {
        errorReporter.recordException(throwable);
    }

    private void showError(Throwable throwable) {
        errorReporter.recordException(throwable);
        // Submitting null empties the list; both null checks cover a destroyed view.
        if (adapter != null) {
            adapter.submitList(null);
        }
        if (binding != null) {
            binding.progressIndicator.hide();
        }
    }

    private void hideLoading() {
        if (binding != null) {
            // Shows the progress indicator; handleWorkoutsState calls this for status 1.
            binding.progressIndicator.show();
        }
    }

    private void hideLoadingSpinner() {
        if (binding != null) {
            binding.progressIndicator.show();
        }
    }

    private void bindWorkouts(List<Workout> workouts) {
        new StringBuilder().append("processOnExcludedWorkoutSuccess: Workouts=").append(workouts);
        // No adapter means the view is gone, so the workouts are dropped.
        if (adapter == null) {
            return;
        }
        final List<WorkoutAdapter.ListItem> list = new ArrayList<>();
        // An empty list yields no rows and no header, so the adapter is cleared.
        if (!workouts.isEmpty()) {
            // Insert the leading date header
            list.add(WorkoutAdapter.ListItem.ofDate(workouts.get(0).getDate().toInstant()));
            // Insert the first workout item
            list.add(WorkoutAdapter.ListItem.ofWorkout(workouts.get(0)));
            // Insert remaining workout items and any dates that we encounter
            // when crossing a month boundary in terms of workout day occurrence
            if (workouts.size() > 1) {
                // Each workout is compared with the one before it, so headers follow the input
                // order; nothing here sorts the list.
                for (int index = 1; index < workouts.size(); index++) {
                    final Instant previousDate =
                        workouts.get(index - 1).getDate().toInstant();
                    final Instant currentDate =
                        workouts.get(index).getDate().toInstant();
                    // Month and year are compared in the device's default time zone. Two workouts
                    // in one month and a third in the next month give header, workout, workout,
                    // header, workout. The same month in consecutive years still gets a new
                    // header.
                    if (currentDate.atZone(ZoneId.systemDefault()).getMonthValue() !=
                        previousDate.atZone(ZoneId.systemDefault()).getMonthValue()
                        || currentDate.atZone(ZoneId.systemDefault()).getYear() !=
                        previousDate.atZone(ZoneId.systemDefault()).getYear()) {
                        // Insert the date for the new month and a new workout
                        list.add(WorkoutAdapter.ListItem.ofDate(currentDate));
                        list.add(WorkoutAdapter.ListItem.ofWorkout(workouts.get(index)));
                    } else {
                        // Insert only a new workout for the current month
                        list.add(WorkoutAdapter.ListItem.ofWorkout(workouts.get(index)));
                    }
                }
            }
        }

        // The indicator is hidden only after the rows are submitted.
        adapter.submitList(list);
        if (binding != null) {
            binding.progressIndicator.hide();
        }
    }

    private void navigateToWorkout(String workoutId) {
        navigation.showWorkoutSummary(workoutId, true, true, false);
    }

    /**
     * Public entry used by DisabledUserPredicate: a best counts as excluded when isEnabled returns
     * false.
     */
    public static boolean isExcludedUser(UserBest userBest) {
        return isDisabled(userBest);
    }

    private static boolean isDisabled(UserBest userBest) {
        return !userBest.isEnabled();
    }

    /**
     * Static bridges that let ExcludedWorkoutsMapConsumer and WorkoutsListConsumer reach the
     * private handlers.
     */
    public static void bindExcludedMap(ProfileBestsExcludedFragment fragment, UserBests userBests) {
        fragment.handleExcludedMap(userBests);
    }

    public static void onWorkoutsChanged(ProfileBestsExcludedFragment fragment, List<Workout> workouts) {
        fragment.bindWorkouts(workouts);
    }

    public static ProfileBestsExcludedFragment newInstance() {
        return new ProfileBestsExcludedFragment();
    }

}
