/*
 * Shows the summary of one workout: a header with the date and workout data, a bottom sheet
 * holding a view pager, and a route map fragment placed in a map container. The workout id and
 * source flag come from the arguments and go into a fragment-scoped view model. Three
 * view-lifecycle observers drive the screen: draft state hides or collapses the sheet, summary
 * data binds the header and computes route bounds on an executor before adding the map, and the
 * save result runs the delete flow. After the first layout pass, measured heights are written to
 * the view model and read back to size the header. The host activity must implement both
 * AppNavigator and MainView.
 */
package app.ui.workoutsummary;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import analytics.AnalyticsTracker;

import app.navigation.ProgressIndicator;
import app.result.Result;
import app.screen.ScreenNavigator;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.WorkoutGpxShare;
import app.ui.helpers.UiUtils;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import state.LoadState;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreException;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.brimeria.basic.workout.summary.WorkoutSummaryBottomSheet;
import org.brimeria.basic.workout.summary.WorkoutSummaryHeaderView;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;
import org.brimeria.core.shared.toolbars.PlanDetailsToolbar;

import maps.MapUtils;

public class WorkoutSummaryFragment extends BaseHiltFragment {
    /**
     * Converted to pixels and subtracted from the root view height to get the sheet's peek height;
     * for example, a 2000 px view at 3x density gives 2000 − 900 = 1100 px.
     */
    private static final int HEADER_HEIGHT_DP = 300;
    private String workoutId;
    /**
     * True when newInstance got fromDb; it decides whether the edit and dim menu items show, and
     * it is passed to the view model factory and the sheet pager.
     */
    private boolean workoutSource;
    @Inject
    WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory viewModelFactory;
    private PlanDetailsToolbar toolbar;
    private WorkoutSummaryHeaderView headerView;
    private WorkoutSummaryBottomSheet bottomSheet;
    private ViewPagerBottomSheetBehavior bottomSheetBehavior;
    private WorkoutSummaryViewModel viewModel;
    private MainView mainControl;
    private AppNavigator mainNavigation;
    private ProgressIndicator loadingIndicator;
    @Inject
    AnalyticsTracker analytics;
    @Inject
    ExecutorService executor;
    /**
     * Copy of the last applied draft, compared by applyState to detect a change in the saved flag
     * and read by onWorkoutLoaded for the shared flag; it is null until the first draft arrives
     * and again after onDestroyView, and while null no route is drawn.
     */
    private WorkoutDraft lastState;
    // Last settled sheet state: 4 = collapsed, 5 = hidden
    private int sheetState = 4;

    public WorkoutSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Writes the same WORKOUT_ID and ARG_WORKOUT_SOURCE keys that onCreate reads back; a null id
     * throws at once instead of at load time.
     */
    public static WorkoutSummaryFragment newInstance(String workoutId, boolean fromDb) {
        Objects.requireNonNull(workoutId);
        WorkoutSummaryFragment fragment = new WorkoutSummaryFragment();
        Bundle args = new Bundle();
        args.putString("WORKOUT_ID", workoutId);
        args.putBoolean("ARG_WORKOUT_SOURCE", fromDb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must implement both AppNavigator and MainView; any other host fails here at
            // attach time.
            mainNavigation = ((AppNavigator) context);
            mainControl = ((MainView) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, workoutId stays null and workoutSource false, and both still go to
        // the view model factory.
        if (getArguments() != null) {
            workoutId = getArguments().getString("WORKOUT_ID");
            workoutSource = getArguments().getBoolean("ARG_WORKOUT_SOURCE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentWorkoutSummary, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clears view references so the fragment does not keep the old views, and resets lastState
        // so the next view's first draft is applied in full.
        bottomSheet = null;
        bottomSheetBehavior = null;
        headerView = null;
        toolbar = null;
        lastState = null;
        if (loadingIndicator != null) {
            // Makes the same hideProgress call as the load, error and delete completion paths, so a
            // loading state started by showLoading does not outlive the view.
            loadingIndicator.hideProgress();
            loadingIndicator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Host references are set again by onAttach on the next attach.
        mainNavigation = null;
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("WorkoutSummary", "WorkoutSummary");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page 1 matches what onStateChanged picks for every non-expanded state, so it fits the
        // sheet's starting state.
        mainControl.setBottomBarVisible(false);
        mainControl.showPage(1);

        loadingIndicator = new ScreenNavigator(requireActivity());
        toolbar = view.findViewById(ViewIds.workoutSummaryToolbar);
        headerView = view.findViewById(ViewIds.workoutSummaryHeader);
        bottomSheet = view.findViewById(ViewIds.workoutSummaryBottomSheet);
        // The behavior must be taken from the sheet here, because setupBottomSheet, applyState and
        // adjustLayout all use it.
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheet);

        // The view model must exist before the setup and observe calls, since each of them uses
        // it.
        initViewModel();
        setupToolbar();
        setupBottomSheet();
        observeDeleteResult();
        observeState();
        observeRoute();

        // Deferred until after layout so getHeight and getTop return measured values instead of
        // zero.
        view.post(() -> adjustLayout(view));
    }

    private void initViewModel() {
        // A provider scoped to this fragment returns the same view model across configuration
        // changes, so the factory's id and source only take effect when it is first created.
        viewModel = new ViewModelProvider(this, WorkoutSummaryViewModel.factory(viewModelFactory, workoutId, workoutSource)).get(WorkoutSummaryViewModel.class);
    }

    /**
     * Stores the toolbar height as intensity and reads it back from the draft, so a missing
     * toolbar leaves the earlier value in use; feel is view height minus header top minus
     * intensity, for example 2000 − 200 − 150 = 1650.
     */
    private void adjustLayout(View view) {
        if (toolbar != null) {
            viewModel.setIntensity(toolbar.getHeight());
        }
        applyHeaderHeight(viewModel.getDraft().getIntensity());
        bottomSheetBehavior.setPeekHeight(view.getHeight() - UiUtils.dpToPx(requireContext(), HEADER_HEIGHT_DP));
        if (toolbar != null && headerView != null) {
            int feel = view.getHeight() - headerView.getTop();
            feel -= viewModel.getDraft().getIntensity();
            viewModel.setFeel(feel);
        }
    }

    private void setupToolbar() {
        // Fails early if the layout has no toolbar, before any listener is set on it.
        Intrinsics.checkNotNull(toolbar);
        toolbar.setOnBackClickListener(this::onBackClicked);
        toolbar.setOnMoreClickListener(this::showOverflowMenu);
    }

    private void setupBottomSheet() {
        Intrinsics.checkNotNull(bottomSheet);
        // The child fragment manager ties the pager's pages to this fragment's lifecycle.
        bottomSheet.setupViewPager(getChildFragmentManager(), workoutId, workoutSource);
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float visibility) {
                // Runs for every slide offset: redraws the header gradient, shows the toolbar
                // title once the header's absolute top is at 1 or above, and passes the offset to
                // the view model as rating while a view exists.
                if (headerView != null) {
                    headerView.updateBackgroundGradient();
                }
                if (toolbar != null) {
                    toolbar.setTitleVisibility(headerView.getAbsoluteTop() <= 1.0f);
                }
                if (getView() != null) {
                    viewModel.setRating(visibility);
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 3 = expanded, 4 = collapsed, 5 = hidden
                if (newState == 3) {
                    // Any state other than expanded, including intermediate ones, goes back to
                    // page 1 and toolbar mode 1.
                    mainControl.showPage(0);
                    if (toolbar != null) {
                        toolbar.setToolbarMode(2);
                    }
                } else {
                    mainControl.showPage(1);
                    if (toolbar != null) {
                        toolbar.setToolbarMode(1);
                    }
                }
                if (getView() != null && headerView != null) {
                    // Only moves between collapsed and hidden recompute feel, and sheetState
                    // records the last of the two so a repeat of the same state is ignored; unlike
                    // adjustLayout, intensity is not subtracted here.
                    if (newState == 4 && sheetState == 5) {
                        int feel = getView().getHeight() - headerView.getTop();
                        viewModel.setFeel(feel);
                        sheetState = 4;
                    } else if (newState == 5 && sheetState == 4) {
                        int feel = getView().getHeight() - headerView.getTop();
                        viewModel.setFeel(feel);
                        sheetState = 5;
                    }
                }
            }
        });
    }

    private void observeState() {
        // Observers bound to the view lifecycle stop at onDestroyView, and onViewCreated registers
        // new ones for the next view.
        viewModel.getDraftData().observe(getViewLifecycleOwner(), this::applyState);
    }

    private void applyState(WorkoutDraft state) {
        // The sheet is changed only on the first draft or when the saved flag flips: saved hides
        // the header data, makes the sheet hideable and hides it, while unsaved shows the data and
        // locks the sheet collapsed. Changes to other draft fields leave the sheet alone.
        if (lastState == null || lastState.isSaved() != state.isSaved()) {
            if (state.isSaved()) {
                if (headerView != null) {
                    headerView.setDataVisible(false);
                }
                bottomSheetBehavior.setHideable(true);
                bottomSheetBehavior.setState(5);
            } else {
                if (headerView != null) {
                    headerView.setDataVisible(true);
                }
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setState(4);
            }
        }
        // Keeps a new WorkoutDraft built from the state instead of the observed object itself.
        lastState = new WorkoutDraft(state);
    }

    private void observeRoute() {
        viewModel.getSummaryData().observe(getViewLifecycleOwner(), this::handleRouteResult);
    }

    // Status: 0 = error, 1 = loading, 2 = data
    private void handleRouteResult(LoadState<WorkoutWithData> res) {
        // Loading does nothing here, because the progress indicator is started only by the delete
        // flow; data with an empty payload and an error with no throwable both end in showError
        // with a NullPointerException.
        switch (res.status) {
            case 1:
                break;
            case 2:
                res.getData()
                        .ifPresentOrElse(this::onWorkoutLoaded, this::reportNullError);
                break;
            case 0:
                showError(res.getError().orElse(new NullPointerException()));
                break;
            default:
                break;
        }
    }

    private void observeDeleteResult() {
        viewModel.getSaveResult().observe(getViewLifecycleOwner(), this::handleDeleteResult);
    }

    private void handleDeleteResult(@NonNull LoadState<Void> result) {
        // The delete outcome arrives through the save result: loading shows progress, data leaves
        // the screen, and an error shows a snackbar.
        switch (result.status) {
            case 1:
                showLoading();
                break;
            case 2:
                onDeleteSuccess();
                break;
            case 0:
                onDeleteError(result.getError().orElse(new NullPointerException()));
            default:
                break;
        }
    }

    /**
     * Returns the draft's saved flag, or false before any draft has been posted.
     */
    public boolean isSheetExpanded() {
        return viewModel.getDraftData().getValue() != null && viewModel.getDraftData().getValue().isSaved();
    }

    public void setShowOverlay(boolean showOverlay) {
        // The new flag reaches the sheet through the draft observer, which hides or collapses it
        // in applyState.
        viewModel.setSaved(showOverlay);
    }

    private void showLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.showProgress();
        }
    }

    private void showError(Throwable error) {
        if (loadingIndicator != null) {
            loadingIndicator.hideProgress();
        }
        // A Firestore UNAVAILABLE error only shows a snackbar and is not recorded; every other
        // error is sent to Crashlytics without any message to the user.
        if (error instanceof FirebaseFirestoreException fiex &&
                fiex.getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
            FragmentMessages.postInfoSnackbar(this, StringIds.errorServiceUnavailable);
        } else {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    private void onDeleteSuccess() {
        if (loadingIndicator != null) {
            loadingIndicator.hideProgress();
        }
        // Navigates to history first, then posts the snackbar.
        mainNavigation.showHistory();
        FragmentMessages.postWarningSnackbar(this, StringIds.workoutDeleted);
        new StringBuilder().append("Deleting workout: ").append(workoutId);
    }

    private void onDeleteError(Throwable error) {
        if (loadingIndicator != null) {
            loadingIndicator.hideProgress();
        }
        FragmentMessages.postSnackbar(this, StringIds.workoutDeleteFailed);
        FirebaseCrashlytics.getInstance().recordException(error);
        new StringBuilder().append("processErrorWorkoutDelete: Cannot delete workout: ").append(workoutId);
    }

    private void reportNullError() {
        showError(new NullPointerException());
    }

    /**
     * Static entry point that forwards to the private load handler; nothing in this class calls
     * it.
     */
    public static void dispatchWorkoutLoaded(WorkoutSummaryFragment fragment, WorkoutWithData workout) {
        fragment.onWorkoutLoaded(workout);
    }

    /**
     * Hides progress, asks the view model for a review prompt, and binds the header; the route is
     * drawn only when a draft has arrived, it is not shared, and data is present.
     */
    private void onWorkoutLoaded(@NonNull WorkoutWithData workout) {
        if (loadingIndicator != null) {
            loadingIndicator.hideProgress();
        }
        viewModel.requestReview(requireActivity(), workout.getWorkout());
        bindWorkout(workout.getWorkout());
        if (lastState != null && !lastState.isShared()) {
            if (workout.getData() != null) {
                drawRoute(workout.getData().getGpsData());
            }
        }
    }

    private void drawRoute(List gpsData) {
        // With no points there are no bounds to compute, so no map is added.
        if (gpsData == null || gpsData.isEmpty()) {
            return;
        }
        // Bounds are computed on the injected executor, and the callback passes the result on to
        // showRouteMap.
        MapUtils.computeBounds(gpsData, executor,
                result -> showRouteMap(result));
    }

    private void showOverflowMenu(View anchor) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        popup.getMenuInflater().inflate(MenuIds.workoutSummaryMenu, popup.getMenu());
        // Edit and dim are offered only when the fragment was created with fromDb true.
        popup.getMenu().findItem(ViewIds.actionEditWorkout).setVisible(workoutSource);
        popup.getMenu().findItem(ViewIds.actionDimWorkout).setVisible(workoutSource);
        popup.setOnMenuItemClickListener(this::onMenuItemClicked);
        popup.show();
    }

    private boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() == ViewIds.actionEditWorkout) {
            mainNavigation.showWorkoutShare(workoutId, true);
        } else if (item.getItemId() == ViewIds.actionDimWorkout) {
            mainNavigation.showWorkoutEdit(workoutId, true);
        } else if (item.getItemId() == ViewIds.actionShowGpsData) {
            openRouteMap();
        } else if (item.getItemId() == ViewIds.actionDeleteWorkout) {
            confirmDelete();
        }
        // Every item, handled or not, returns true, so the click is consumed.
        return true;
    }

    private void openRouteMap() {
        // Reads the current value without observing, so nothing happens before data is loaded or
        // when the payload is empty.
        LoadState<WorkoutWithData> summaryData = viewModel.getSummaryData().getValue();
        if (summaryData != null) {
            summaryData.getData().ifPresent(this::renderGpsData);
        }
    }

    private void confirmDelete() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(getString(StringIds.workoutDeleteConfirmation));
        // OK calls viewModel.save(), whose outcome comes back through getSaveResult to
        // handleDeleteResult; Cancel has no listener and only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, this::onDeleteConfirmed);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        viewModel.save();
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void bindWorkout(Workout workout) {
        // The load can finish after onDestroyView has cleared the views, so binding is skipped
        // then.
        if (toolbar == null || headerView == null) {
            return;
        }
        // The toolbar gets the medium date form and the header the long form, both in the default
        // locale.
        DateFormat shortDf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        DateFormat longDf = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        toolbar.setTitle(shortDf.format(workout.getDate()));
        headerView.setTitle(longDf.format(workout.getDate()));
        headerView.setTimeOfDay(workout.getDate());
        headerView.bindWorkout(workout);
    }

    private void showRouteMap(Result result) {
        if (result.isSuccess() && result.value != null) {
            // The bounds callback can arrive after the view is gone, so the map is not added then.
            if (getView() == null || headerView == null) {
                return;
            }
            // The camera fits the bounds to the full width and to the area below the header top,
            // with 50 as padding.
            var camera = MapUtils.boundsCameraUpdate(requireContext(),
                    (LatLngBounds) result.value,
                    getView().getWidth(),
                    getView().getHeight() - headerView.getTop(),
                    50);
            WorkoutMapFragment dlgFragment =
                    WorkoutMapFragment.newInstance(camera, (LatLngBounds) result.value);
            // Replace drops any map fragment already in the container, so repeated loads keep a
            // single map.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.workoutSummaryMapContainer, dlgFragment)
                    .commit();
        } else {
            // A failure without an error object is dropped silently.
            if (result.error != null) {
                FirebaseCrashlytics.getInstance().recordException(result.error);
            }
        }
    }

    /**
     * Static entry point that forwards to renderGpsData; nothing in this class calls it.
     */
    public static void dispatchRenderGps(WorkoutSummaryFragment fragment, WorkoutWithData workout) {
        fragment.renderGpsData(workout);
    }

    private void renderGpsData(WorkoutWithData workout) {
        WorkoutData data = workout.getData();
        if (data != null) {
            // Built with the activity and given the GPS point list; nothing happens when the
            // workout has no data.
            WorkoutGpxShare renderer = new WorkoutGpxShare(requireActivity());
            renderer.shareWorkout(data.getGpsData());
        }
    }

    private void applyHeaderHeight(int height) {
        // The same height sets the tab top margin, the header height and the header offset, and it
        // is skipped while either view is missing.
        if (headerView != null && bottomSheet != null) {
            bottomSheet.setTabTopMargin(height);
            headerView.setHeaderViewHeight(height);
            headerView.setTopOffset(height);
        }
    }
}
