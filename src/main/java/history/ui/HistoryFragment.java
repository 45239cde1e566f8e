/*
 * Shows one year of workout history: a summary row with a monthly chart and yearly totals,
 * followed by a paged list of that year's workouts. newInstance puts the year in the arguments.
 * onCreateView gets the ViewModel scoped to the parent fragment and asks it to prepare that year.
 * It then puts both adapters behind one ConcatAdapter and observes the shared history and the
 * year's paged workouts with the view lifecycle. The injected formatter and analytics are captured
 * by the adapters, so they must be set before the view is created. Tapping a workout sets a filter
 * on the shared ViewModel.
 */
package history.ui;

import analytics.AnalyticsTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ProgressIndicator;

import org.brimeria.basic.history.HistoryTabsViewModel;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.workout.WorkoutDiffCallback;

import androidx.paging.PagingData;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.result.Result;

import app.screen.ScreenNavigator;

import app.units.UnitFormatter;

public class HistoryFragment extends BaseHiltFragment {

    /**
     * Package-private so that HistoryFragmentMembersInjector, in the same package, can assign it.
     * It is handed to both adapters.
     */
    UnitFormatter formatter;

    /**
     * Assigned the same way. It is used for the screen event in onResume and passed to the summary
     * adapter.
     */
    AnalyticsTracker analytics;

    private RecyclerView recyclerView;

    private UserHistoryAdapter historyAdapter;
    private WorkoutAdapter workoutAdapter;

    private HistoryTabsViewModel viewModel;
    private ProgressIndicator progressIndicator;

    /**
     * The year shown by this page. A value of 0 means no year was supplied.
     */
    private int year;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key yields 0, the same value as when there are no arguments at all.
            year = getArguments().getInt("ARG_YEAR", 0);
        }
        if (year == 0) {
            // Without a year, the parent fragment manager's back stack is popped. onCreate then
            // returns normally.
            getParentFragmentManager().popBackStack();
        }
    }

    // ------------------ LIFECYCLE ------------------

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(LayoutIds.fragmentHistory, container, false);

        // ScreenNavigator is built on the hosting activity and kept only as a ProgressIndicator,
        // so onDestroyView can hide any progress it shows.
        this.progressIndicator = new ScreenNavigator(requireActivity());

        recyclerView = root.findViewById(ViewIds.historyList);

        // Order matters: the ViewModel and both adapters must exist before the two observers are
        // registered, because the observers call into them.
        this.initViewModel();
        this.initRecyclerView();
        this.observeUserHistory();
        this.observeWorkouts();

        return root;
    }

    @Override
    public void onDestroyView() {
        String message = "onDestroyView: " +  year;

        if (recyclerView != null) {
            // Detaching the adapter releases the view holders. The fragment instance can outlive
            // its view, so the RecyclerView reference is dropped too.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (this.progressIndicator != null) {
            this.progressIndicator.hideProgress();
            this.progressIndicator = null;
        }
        // historyAdapter is not cleared here, but the next onCreateView builds a new one in any
        // case.
        this.workoutAdapter = null;
        super.onDestroyView();
    }

     @Override
     public void onResume() {
        super.onResume();
        // Reports the screen each time the page resumes, including on return from other screens.
        this.analytics.trackScreen("History", "History");
    }

    // ------------------ INIT ------------------
    private void initViewModel() {

        // The ViewModel is shared with the parent fragment
        this.viewModel = new ViewModelProvider(this.requireParentFragment())
                        .get(HistoryTabsViewModel.class);

        // Called with this page's year before observeWorkouts observes getTabData for the same
        // year.
        this.viewModel.ensureTab(this.year);
    }

    private void initRecyclerView() {

        // Adapters
        this.historyAdapter = new UserHistoryAdapter(
                this.analytics,
                this.formatter,
                this.year
        );

        // A tap on a workout row comes back through openWorkout with that workout's id.
        this.workoutAdapter = new WorkoutAdapter(
                new WorkoutDiffCallback(),
                this.formatter,
                this::openWorkout   // callback interface
        );

        // Concat adapter
        androidx.recyclerview.widget.ConcatAdapter adapter =
                new androidx.recyclerview.widget.ConcatAdapter(
                        this.historyAdapter,
                        this.workoutAdapter
                );

        // ConcatAdapter lists its adapters in the order given, so the single summary row comes
        // first and the paged workouts follow it.
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    // ------------------ DATA ------------------
    private void observeUserHistory() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and a new view
        // registers a fresh observer.
        this.viewModel
                .getHistory()
                .observe(
                        getViewLifecycleOwner(),
                        result -> this.applyUserHistory((Result) result)
                );
    }

    private void observeWorkouts() {
        this.viewModel
                .getTabData(this.year)
                .observe(
                        getViewLifecycleOwner(),
                        result -> this.submitWorkouts((PagingData) result)
                );
    }

    private void applyUserHistory(Result result) {
        // Non-success results are ignored, and any history already shown stays.
        if (!result.isSuccess()) return;
        UserHistory history = (UserHistory) result.value;

        // A successful result with a null value also leaves the row unchanged. Passing it on would
        // make setHistory throw.
        if (history != null) {
            this.historyAdapter.setHistory(history);
        }
    }

    private void submitWorkouts(
            PagingData result) {
        // Paging for this list is tied to the view lifecycle, so a destroyed view stops receiving
        // pages.
        this.workoutAdapter.submitData(
                        getViewLifecycleOwner().getLifecycle(),
                        result);
    }

    // ------------------ ACTIONS ------------------
    private void openWorkout(String workoutId) {
        // The selection is written to the parent's shared ViewModel as a filter keyed by the
        // workout id, rather than handled in this fragment.
        this.viewModel.setFilter(workoutId, Boolean.TRUE);
        String message = "Opening workout: " + workoutId;
    }

    /**
     * Stores the year in the arguments under ARG_YEAR, where onCreate reads it back, including
     * after the fragment is recreated.
     */
    public static HistoryFragment newInstance(int year) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_YEAR", year);
        fragment.setArguments(args);
        return fragment;
    }
}
