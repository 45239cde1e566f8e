/*
 * Shows local workout history with a sync card above it and runs the sync flow. The view model
 * comes from the parent fragment; its tab list feeds the list adapter, and its sync state drives
 * progress and messages. A sync click marks every listed workout in selectedWorkouts, hands their
 * ids to the view model, and each synced id then counts toward the progress percentage until all
 * are done.
 */
package app.history.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;
import app.navigation.ProgressIndicator;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;
import state.LoadState;
import app.sync.SyncPresenter;
import app.ui.helpers.FragmentMessages;
import app.units.UnitFormatter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.brimeria.basic.history.HistoryTabsViewModel;
import org.brimeria.core.domain.model.workout.Workout;

public class HistoryFragment extends HiltFragment {

    private WorkoutListAdapter adapter;
    private RecyclerView recyclerView;
    private HistoryTabsViewModel viewModel;
    private ProgressIndicator syncProgress;

    UnitFormatter formatter;
    
    AnalyticsTracker logger;

    /**
     * Key is a workout id; a null value means selected but not yet synced, true means synced.
     * NonNullPredicate relies on this to count finished ones.
     */
    private final Map<String, Boolean> selectedWorkouts = new HashMap<>();

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(LayoutIds.fragmentHistory, container, false);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and dropping views keeps the old view hierarchy from being held
        // after the view is gone.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (syncProgress != null) {
            syncProgress.hideProgress();
            syncProgress = null;
        }
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first display.
        logger.trackScreen("LocalHistory", "LocalHistory");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // recyclerView must be found before initRecyclerView, which checks it is not null, and the
        // view model must exist before either observer is registered.
        recyclerView = view.findViewById(ViewIds.historyList);
        syncProgress = new SyncPresenter(requireActivity());

        initViewModel();
        initRecyclerView();
        observeWorkouts();
        observeSyncState();
    }

    private void onSyncClick(View view) {
        syncWorkouts();
    }

    private void openWorkout(String id) {
        // A list click only passes the id to the view model's filter with false; navigation is
        // left to whoever observes that filter.
        viewModel.setFilter(id, false);
        new StringBuilder().append("Opening workout: ").append(id);
    }

    private void updateAdapter(List<Workout> workouts) {
        if (adapter != null) {
            adapter.submitList(workouts);
        }
    }

    private void handleSyncState(LoadState state) {
        // Status 0 carries an error and status 2 a synced workout id; any other status is ignored
        // here.
        switch (state.status) {
            case 0: state.getError().ifPresent(new ErrorConsumer(this)); break;
            case 2: state.getData().ifPresent(new StringConsumer(this)); break;
        }
    }

    private void onSyncCancelled() {
        viewModel.refresh();
    }

    private void markWorkoutSelected(Workout workout) {
        selectedWorkouts.put(workout.getWorkoutId(), null);
    }

    public static void forwardWorkoutSelected(HistoryFragment owner, Workout workout) {
        owner.markWorkoutSelected(workout);
    }

    private void observeWorkouts() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // callbacks do not touch cleared fields.
        viewModel.getTabs().observe(getViewLifecycleOwner(), this::updateAdapter);
    }

    private void observeSyncState() {
        viewModel.getSyncState().observe(getViewLifecycleOwner(), this::handleSyncState);
    }

    private void handleSyncError(Throwable throwable) {
        if (syncProgress != null) {
            syncProgress.hideProgress();
        }

        // A Firestore UNAVAILABLE code gets its own message and is not sent to Crashlytics; every
        // other error is reported there.
        if (throwable instanceof FirebaseFirestoreException &&
                ((FirebaseFirestoreException) throwable).getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
            FragmentMessages.postInfoSnackbar(this, StringIds2.syncUnavailable);
        } else {
            FragmentMessages.postInfoSnackbar(this, StringIds2.syncFailed);
            
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public static void forwardError(HistoryFragment owner, Throwable throwable) {
        owner.handleSyncError(throwable);
    }

    private void onWorkoutSynced(String workoutId) {
        // An id that was not selected is added here too, which also raises the count.
        selectedWorkouts.put(workoutId, true);

        float count = (float) selectedWorkouts.size();
        float synced = (float) selectedWorkouts.values().stream().filter(new NonNullPredicate()).count();

        // Example: four selected and one synced gives 1 / 4 * 100 = 25; the map is never empty
        // here because of the put above, so count is at least 1.
        int updateMessage = (int) ((synced / count) * 100);
        if (syncProgress != null) {
            syncProgress.setTitle(updateMessage);
        }

        // Only when every entry is non-null does the sync finish: progress is hidden, a completion
        // snackbar is shown, and paging is turned back on.
        if (synced == count) {
            if (syncProgress != null) {
                syncProgress.hideProgress();
            }
            
            FragmentMessages.postWarningSnackbar(this, StringIds2.syncCompleted);
            viewModel.setPagerEnabled(true);
        }
    }

    public static void forwardWorkoutId(HistoryFragment owner, String workoutId) {
        owner.onWorkoutSynced(workoutId);
    }

    private void syncWorkouts() {
        List<Workout> workouts = viewModel.getTabs().getValue();
        // Syncing with no workouts shows an error and records an exception instead of starting.
        if (workouts == null || workouts.isEmpty()) {
            FragmentMessages.postErrorSnackbar(this, StringIds2.noWorkoutsToSync);
            FirebaseCrashlytics.getInstance().recordException(new Exception("syncWorkouts: Sync requested without workouts"));
            return;
        }

        // Cleared so entries from an earlier run do not skew the new percentage.
        selectedWorkouts.clear();

        if (syncProgress != null) {
            syncProgress.setTitle(0);
            // Cancelling from the progress UI makes the view model refresh.
            syncProgress.setCallback(this::onSyncCancelled);
        }

        Consumer<Workout> consumer = new WorkoutConsumer(this);
        // Each workout is put into selectedWorkouts with a null value through WorkoutConsumer.
        workouts.forEach(consumer);

        logger.trackItemSelection("SelectedWorkoutsToSync", "Count=" + selectedWorkouts.size());
        // The view model receives the live key set of the map, not a copy.
        viewModel.setSelectedIds(selectedWorkouts.keySet());
    }

    private void initRecyclerView() {
        Intrinsics.checkNotNull(recyclerView);

        HistoryFragment fragment = this;
        WorkoutAdapter header1 = new WorkoutAdapter(fragment::onSyncClick);
        adapter = new WorkoutListAdapter(new WorkoutListAdapter.WorkoutDiffCallback(), formatter, fragment::openWorkout);

        // The one-item sync card adapter comes first, so it sits above the workout rows.
        ConcatAdapter workoutAdapter  = new ConcatAdapter(header1, adapter);
        recyclerView.setAdapter(workoutAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViewModel() {
        // Scoping to the parent fragment shares one view model with it; requireParentFragment
        // throws if this fragment has no parent.
        viewModel = new ViewModelProvider(requireParentFragment()).get(HistoryTabsViewModel.class);
    }
}
