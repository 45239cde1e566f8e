/*
 * Hosts the running screen: a pager of run screens inside a bottom sheet, a child map fragment,
 * and controls that start, pause and stop a RunnerService. onViewCreated wires the view models,
 * the pager and the sheet, then subscribes to RunnerViewModel LiveData. renderViewState turns each
 * RunnerState into sheet moves, page selection and one-shot actions, and onRunnerServiceChanged
 * keeps the bound service that those actions drive. Status updates from the view model unbind,
 * clear and navigate on completion, cancellation or error. The four package-private collaborators
 * must be set through RunnerFragmentInjector before onCreate, and the host context must implement
 * AppNavigator and MainView.
 */
package org.brimeria.basic.runner;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Objects;

import androidx.transition.TransitionInflater;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.services.runner.RunnerService;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.basic.runner.control.gauges.RunnerControlPanelView;

import org.brimeria.R;

import app.ui.binding.FragmentHostBinding;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.LiveDataObservers;
import app.ui.helpers.LocationSettingsHelper;

import app.runner.RunnerStatus;
import app.runner.ui.MarginPageTransformer;
import app.runner.ui.RunnerState;

import app.result.Result;
import app.location.LocationState;
import app.statusbar.StatusBarStyler;
import analytics.AnalyticsTracker;
import permission.state.PermissionStateSource;
import app.crash.ReportingSink;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;
import training.ui.TrainingSummarySheet;
import messages.Dialogs;
import org.parceler.Parcels;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RunnerFragment extends BaseRunnerFragment {

    /** Argument keys */
    private static final String ARG_WORKOUT = "ARG_WORKOUT";
    /**
     * newInstanceWithWorkout writes both keys, and onCreate reads them back only on a first
     * creation.
     */
    private static final String ARG_USER_TRAINING = "ARG_USER_TRAINING";

    /** Singletons and ViewModel instances */
    private RunnerService runnerService;
    /**
     * These four are package-private so RunnerFragmentInjector can assign them. onCreate already
     * calls screenHelper, so all four must be in place before it runs.
     */
    StatusBarStyler screenHelper;
    AnalyticsTracker analytics;
    ReportingSink errorReporter;
    PermissionStateSource permissionHelper;
    /**
     * Taken from the host context in onAttach and cleared in onDetach, so callbacks that use them
     * assume the fragment is attached.
     */
    private AppNavigator navigation;
    private MainView mainControl;
    private MainViewModel mainViewModel;
    private RunnerViewModel runnerViewModel;

    /** User data and basic ViewState objects */
    private Workout workout;
    /**
     * Set only from arguments on a first creation; phase 0 in applyViewState starts the service
     * with them.
     */
    private UserTraining userTraining;
    /**
     * The last state stored by renderViewState. It is null until the first state arrives, and
     * several handlers check for that before acting.
     */
    private RunnerState viewState;
    private final LocationSettingsHelper locationHelper = new LocationSettingsHelper();

    /** Pager adapter and item decoration */
    private RunnerPagerAdapter adapter;
    /**
     * Both are cleared in onDestroyView, after which the pager and sheet callbacks return early.
     */
    private SpacingItemDecoration spacingDecoration;

    /** Bottom sheet behavior */
    private RunnerBottomSheetBehavior bottomSheetBehavior;

    /** The fragment view binding */
    private FragmentHostBinding binding;

    /** Miscellanea */
    private int retryCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts use the same context; if either fails, the exception is rethrown with a
        // message naming the two required interfaces.
        try {
            navigation = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume applies the transparent status bar again, so it is restored on every return to
        // this screen.
        screenHelper.setStatusBarTransparent(true);
        setSharedElementEnterTransition(TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.fade));
        // On recreation the arguments are ignored, so phase 0 cannot start a second run from them.
        // It binds to a running service or shows the run selector instead.
        if (savedInstanceState != null) {
            this.workout = null;
            this.userTraining = null;
        } else if (getArguments() != null) {
            this.workout = Parcels.unwrap(getArguments().getParcelable(ARG_WORKOUT));
            this.userTraining = Parcels.unwrap(getArguments().getParcelable(ARG_USER_TRAINING));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHostBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // References to view-owned objects are dropped with the view. The service connection is
        // unbound, and passing false makes updateKeepScreenOn clear the keep-screen-on flag.
        bottomSheetBehavior = null;
        spacingDecoration = null;
        adapter = null;
        binding = null;
        runnerViewModel.getServiceConnection().unbind(requireContext());
        updateKeepScreenOn(false);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigation = null;
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("Runner", "Runner");
        screenHelper.setStatusBarTransparent(true);
        screenHelper.applyStatusBarStyle(true, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViewModel must run first, because every later step reads mainViewModel or
        // runnerViewModel. The observers are registered only after the adapter, the decoration and
        // the sheet behavior exist, so their callbacks find them set.
        initViewModel();
        showMapFragment();
        setupViewPager();
        setupBottomSheet();
        observeErrors();
        observeRunnerStatus();
        observeAds();
        observeRunnerService();
        observeViewState();
    }

    private void initViewModel() {
        // mainViewModel is scoped to the activity and shared with it; runnerViewModel lives only
        // as long as this fragment.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        runnerViewModel = new ViewModelProvider(this).get(RunnerViewModel.class);
        // The same identifier string is passed to applyCoupon, getProductLive, loadProducts and
        // launchPurchase.
        mainViewModel.applyCoupon("ca-app-pub-0000000000000000/0000000000");
    }

    private void showMapFragment() {
        app.runner.ui.RunnerFragment fragment = app.runner.ui.RunnerFragment.newInstance();
        // replace, not add, so a recreated view does not stack a second map fragment in
        // mapContainer.
        getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, fragment).commit();
        startPostponedEnterTransition();
    }

    private void observeErrors() {
        // Only the first cached trainings result is handled for this view lifecycle.
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), runnerViewModel.getCachedLiveData(),
                this::handleUserTrainingsResult
        );
    }

    private void observeRunnerStatus() {
        runnerViewModel.getStatsLiveData().observe(getViewLifecycleOwner(), this::handleRunnerStatus);
    }

    private void observeAds() {
        mainViewModel.getProductLive("ca-app-pub-0000000000000000/0000000000")
                .observe(getViewLifecycleOwner(), decision -> handlePremiumDecision((Integer) decision));
    }

    private void observeRunnerService() {
        runnerViewModel.getServiceLiveData().observe(getViewLifecycleOwner(), this::onRunnerServiceChanged);
    }

    private void observeViewState() {
        runnerViewModel.getRunnerStateLiveData().observe(getViewLifecycleOwner(), this::renderViewState);
    }

    /**
     * Positive button of the stop dialog: marks the run COMPLETED, or aborts when no service is
     * bound.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        if (runnerService != null) {
            runnerService.setStatus(RunnerStatus.COMPLETED);
        } else {
            abortRunner("exitConfirmationDialog: RunnerService=null");
        }
    }

    /**
     * Toggles only between STARTED and PAUSED; any other status leaves the service unchanged.
     */
    private void onPauseOrResumeClicked() {
        if (runnerService != null) {
            if (runnerService.getRunnerStatus() == RunnerStatus.STARTED)
                runnerService.setStatus(RunnerStatus.PAUSED);
            else if (runnerService.getRunnerStatus() == RunnerStatus.PAUSED)
                runnerService.setStatus(RunnerStatus.STARTED);
        } else {
            abortRunner("onPauseOrResumeClicked: RunnerService=null");
        }
    }

    /**
     * Nothing happens when no user is loaded.
     */
    private void startFreeRun() {
        UserProfile user = mainViewModel.getUser();
        if (user != null) {
            Workout newWorkout = Workout.createWorkout(0, user, null);
            startRunnerService(newWorkout, null);
            analytics.trackItemSelection("RunnerAction", "StartRunFree");
        }
    }

    /**
     * With no training the plan library opens; otherwise the pace-zone sheet is shown, and its
     * action button leads to the purchase flow.
     */
    private void onTrainingRequested(UserTraining training) {
        if (training == null) {
            navigation.showPlanLibrary();
            analytics.trackItemSelection("RunnerAction", "GoToPlanLibrary");
        } else {
            showPaceZonesDialog(training);
            analytics.trackItemSelection("RunnerAction", "StartRunTraining");
        }
    }

    private void setItemExpandedOnly() {
        navigation.showCustomRuns(false);
    }

    /**
     * The checks run in order: a missing state aborts, a missing permission or disabled location
     * defers to the system, and only a fresh, accurate fix sets TO_BE_STARTED. The fix must be at
     * most 5000 ms old with accuracy not above 30. A fix 4000 ms old at 12.0 starts the run; one
     * 6000 ms old shows the location error.
     */
    private void onStartClicked() {
        final LocationState locationState = mainViewModel.getBillingConfig();

        if (viewState == null) {
            abortRunner("onStartClicked: viewState=null");
        } else if (!mainViewModel.getBillingConfig().isPermissionGranted()) {
            // Each refused start re-sends the current status to the control panel found inside the
            // pager.
            permissionHelper.revokeLocation();
            ((RunnerControlPanelView) binding.viewPager.findViewById(R.id.rn_control_panel)).updateStatus(viewState.getStatus());
        } else if (!locationState.isLocationEnabled()) {
            locationHelper.checkSettings(requireActivity());
            ((RunnerControlPanelView) binding.viewPager.findViewById(R.id.rn_control_panel)).updateStatus(viewState.getStatus());
        } else if (locationState.getLocation() != null
                && System.currentTimeMillis() - locationState.getLocation().getTime() <= 5000
                && !(locationState.getLocation().getAccuracy() > 30.0F)) {

            if (runnerService != null) {
                runnerService.setStatus(RunnerStatus.TO_BE_STARTED);
            } else {
                abortRunner("onStartClicked: RunnerService=null");
            }

        } else {
            Dialogs.create(requireContext().getApplicationContext(), R.string.msg_location_error).show();
            // Start was disabled by the tap; the status is unchanged, so the gauges never re-enable it.
            ((RunnerControlPanelView) binding.viewPager.findViewById(R.id.rn_control_panel)).updateStatus(viewState.getStatus());
        }
    }

    /**
     * The run is paused before the dialog appears. Cancel therefore leaves it paused, and OK
     * completes it from PAUSED.
     */
    private void onStopClicked() {
        if (runnerService != null) {
            runnerService.setStatus(RunnerStatus.PAUSED);
            showStopConfirmation(requireContext());
        } else {
            abortRunner("onStopClicked: RunnerService=null");
        }
    }

    private void showStopConfirmation(Context context) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(R.string.msg_exit_runner);
        builder.setPositiveButton(android.R.string.ok, this::onExitConfirmed);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Leaves the screen through navigation when attached, otherwise finishes the activity. The
     * snackbar and the crash report carrying the reason follow in either case.
     */
    private void abortRunner(String reason) {
        if (navigation != null) {
            navigation.showRunner();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        FragmentMessages.postSnackbar(this, R.string.error_generic);
        errorReporter.recordException(new Exception(reason));
    }

    /**
     * Shows and hides the bottom sheet, guarding against a null behavior.
     */
    private void expandBottomSheet() {
        if (bottomSheetBehavior == null) return;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Hideable is turned off only after the expand request, so the user cannot swipe the
        // expanded sheet away.
        bottomSheetBehavior.setHideable(false);
    }

    private void hideBottomSheet() {
        new StringBuilder().append("hideBottomSheet: Entering. bottomSheetBehavior=").append(bottomSheetBehavior);
        if (bottomSheetBehavior == null) return;
        // Hideable must be turned on before STATE_HIDDEN is requested, because BottomSheetBehavior
        // only hides a hideable sheet.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void setupBottomSheet() {
        Objects.requireNonNull(binding);
        // The behavior attached to the pager is looked up and tied to the view lifecycle. The
        // sheet starts hidden until a phase expands it.
        bottomSheetBehavior = RunnerBottomSheetBehavior.findBehavior(binding.viewPager);
        getViewLifecycleOwner().getLifecycle().addObserver(bottomSheetBehavior);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setStateChangedListener(this::onBottomSheetStateChanged);
        bottomSheetBehavior.setSlideListener(this::onBottomSheetSlide);
    }

    /**
     * When the sheet hides, phase 1 swaps the pager to the run selector and phase 3 to the control
     * gauges. When it expands, or in phase 2 whatever the sheet state, the edge offset drops to 0
     * and every item is marked changed so getItemOffsets runs again. With itemSpacing 16 px, the
     * selected page then gets 0 on each side and the others 32.
     */
    private void onBottomSheetStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            if (viewState != null && viewState.getPhase() == 1) {
                startPagerAnimation();
            } else if (viewState != null && viewState.getPhase() == 3) {
                stopPagerAnimation();
            }
        }

        // Reset the page spacing when the sheet is expanded or in phase 2
        if (newState == BottomSheetBehavior.STATE_EXPANDED || (viewState != null && viewState.getPhase() == 2)) {
            if (adapter == null || spacingDecoration == null) {
                return;
            }
            spacingDecoration.setEdgeOffset(0);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void onBottomSheetSlide(View bottomSheet, float slideOffset) {
        if (getView() != null) {
            // Visible sheet height is the root height minus the sheet top: a 2000 px root with the
            // sheet top at 1400 reports 600.
            int height = getView().getHeight() - bottomSheet.getTop();
            runnerViewModel.setTertiaryValue(height);
        }

        // Re-draw the page spacing while sliding
        if (adapter == null || spacingDecoration == null
                || viewState == null
                || viewState.getPhase() != 4
                || !(slideOffset >= 0.0f && slideOffset <= 1.0f)
        ) {
            return;
        }
        // Only phase 4 with offsets from 0 (collapsed) to 1 (expanded) gets here; negative offsets
        // toward hidden are skipped. The edge offset shrinks linearly. With itemSpacing 16 px and
        // slideOffset 0.25 it is (int)(16 × 0.75) = 12, so the selected page gets 12 per side and
        // the others 20; at 1 the selected page has no side margin.
        int offset = (int) (getResources().getDimension(R.dimen.itemSpacing) * (1 - slideOffset));
        spacingDecoration.setEdgeOffset(offset);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * Sets up the pager adapter, page transformer and page spacing.
     */
    private void setupViewPager() {
        Objects.requireNonNull(binding);
        adapter = new RunnerPagerAdapter(this);
        binding.viewPager.setAdapter(adapter);
        // Up to three pages on each side of the current one stay laid out.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setPageTransformer(new MarginPageTransformer((int) getResources().getDimension(R.dimen.pageMargin)));
        // pageMargin feeds the transformer and itemSpacing feeds the decoration;
        // onBottomSheetSlide rescales the same itemSpacing.
        spacingDecoration = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.itemSpacing));
        binding.viewPager.addItemDecoration(spacingDecoration);

        // The pager's first child is cast to its inner RecyclerView. With no item animator, the
        // notifyItemChanged calls that refresh offsets apply without change animations. Overscroll
        // and nested scrolling are also turned off.
        final RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Both pager helpers ignore calls once onDestroyView has cleared the adapter.
     */
    private void stopPagerAnimation() {
        if (adapter == null) return;
        adapter.showControlGauges();
    }

    private void startPagerAnimation() {
        if (adapter == null) return;
        adapter.showRunSelector();
    }

    /**
     * STARTED and PAUSED request the training. COMPLETED opens the review of the current workout,
     * whose LiveData value must be set, then unbinds and clears. CANCELLED unbinds, clears and
     * sets mode 1. ERROR unbinds, clears and returns to the runner. Every non-null status, handled
     * or not, is then passed to setSession.
     */
    private void handleRunnerStatus(RunnerStatus status) {
        if (status == null) return;

        new StringBuilder().append("initRunnerCallback: RunnerService changed status to ").append(status);
        switch (status) {
            case STARTED:
            case PAUSED:
                runnerViewModel.requestTraining();
                break;
            case COMPLETED:
                navigation.showWorkoutReview(Objects.requireNonNull(runnerViewModel.getWorkoutLiveData().getValue()).getWorkoutId(), false);
                runnerViewModel.getServiceConnection().unbind(requireContext());
                runnerViewModel.clearValues();
                break;
            case CANCELLED:
                runnerViewModel.getServiceConnection().unbind(requireContext());
                runnerViewModel.clearValues();
                runnerViewModel.setMode(1);
                break;
            case ERROR:
                runnerViewModel.getServiceConnection().unbind(requireContext());
                runnerViewModel.clearValues();
                navigation.showRunner();
                break;
            default:
                // Ignore other statuses.
                break;
        }
        runnerViewModel.setSession(status);
    }

    /**
     * A success with a value sets the next training. A Firestore NOT_FOUND error is ignored, and
     * any other non-null error is recorded. A success with a null value reaches the error branch
     * but records nothing while error is null.
     */
    private void handleUserTrainingsResult(Result result) {
        if (result.isSuccess() && result.value != null) {
            UserTrainings trainings = (UserTrainings) result.value;
            runnerViewModel.setTraining(trainings.getNextUserTraining());
        } else if (!(result.error instanceof FirebaseFirestoreException)
                || ((FirebaseFirestoreException) result.error).getCode() != FirebaseFirestoreException.Code.NOT_FOUND) {
            // Handles other errors than firestore document not found
            if (result.error != null) {
                errorReporter.recordException(result.error);
            }
        }
    }

    /**
     * Decision 1 starts a training run built from the stored state's training; 2 reports an ad
     * error, 3 a user cancellation and 4 opens the premium purchase. Any other non-zero value only
     * triggers the product reload at the end, and 0 does nothing at all.
     */
    private void handlePremiumDecision(Integer decision) {
        switch (decision) {
            case 1:
                UserProfile user = mainViewModel.getUser();
                if (user != null && viewState != null) {
                    UserTraining training = viewState.getUserTraining();
                    Workout newWorkout = Workout.createWorkout(1, user, training);
                    startRunnerService(newWorkout, training);
                } else {
                    FragmentMessages.postSnackbar(this, R.string.error_generic);
                    String msg = "initPremiumContentManager: Cannot start UserTraining. User="
                            + user + ". ViewState=" + viewState;
                    errorReporter.recordException(new Exception(msg));
                }
                analytics.trackItemSelection("RunnerPremiumDecision", "OK");
                break;
            case 3:
                analytics.trackItemSelection("RunnerPremiumDecision", "UserCancelled");
                break;
            case 2:
                FragmentMessages.postSnackbar(this, R.string.error_ad);
                analytics.trackItemSelection("RunnerPremiumDecision", "AdError");
                break;
            case 4:
                navigation.showPremiumPurchase(false);
                analytics.trackItemSelection("RunnerPremiumDecision", "GoToPremium");
                break;
        }
        if (decision != 0) {
            mainViewModel.loadProducts("ca-app-pub-0000000000000000/0000000000");
        }
    }

    /**
     * A bound service switches the view model to mode 3 and the pager to the control gauges. A
     * null service is stored as well, so later button actions call abortRunner.
     */
    private void onRunnerServiceChanged(RunnerService service) {
        if (service != null) {
            runnerViewModel.setMode(3);
            stopPagerAnimation();
        }
        runnerService = service;
    }

    /**
     * Every step compares against the previously stored viewState, which is why it is replaced
     * only at the end. A phase change runs applyViewState, a non-zero speed level runs a one-shot
     * action, and a changed screen selects the matching page. Distance and elapsed time feed the
     * sheet's max and peek heights; a value of 0, or one equal to the current height, is skipped.
     */
    @SuppressWarnings("squid:S3776")
    private void renderViewState(RunnerState newState) {
        // Perform phase changes and pending actions before saving this new state
        if (viewState == null || viewState.getPhase() != newState.getPhase()) {
            applyViewState(newState);
        }
        if (newState.getSpeedLevel() != 0) {
            handleAction(newState);
        }
        if (viewState == null || viewState.getScreen() != newState.getScreen()) {
            if (adapter != null) adapter.setSelectedType(newState.getScreen());
        }
        // Set heights only when they are set and differ from the current values
        if (bottomSheetBehavior != null) {
            if (newState.getDistance() != bottomSheetBehavior.getMaxHeight() && newState.getDistance() != 0) {
                bottomSheetBehavior.setMaxHeight(newState.getDistance());
            }
            if (newState.getElapsedTime() != bottomSheetBehavior.getPeekHeight() && newState.getElapsedTime() != 0) {
                bottomSheetBehavior.setPeekHeight(newState.getElapsedTime(), true);
            }
        }
        // Stored as a new RunnerState built from newState, after every comparison above has read
        // the old one.
        viewState = new RunnerState(newState);
    }

    private void applyViewState(RunnerState state) {
        switch (state.getPhase()) {
            case 0:
                // Phase 0 prefers a service that is already running, then a workout from the
                // arguments, and otherwise shows the run selector. The null arguments in the first
                // branch go unused, because startRunnerService only binds a running service.
                if (RunnerService.running) {
                    startRunnerService(null, null);
                } else if (workout != null) {
                    startRunnerService(workout, userTraining);
                } else {
                    startPagerAnimation();
                }
                break;
            case 1:
                hideBottomSheet();
                break;
            case 2:
                expandBottomSheet();
                break;
            case 3:
                hideBottomSheet();
                break;
            case 4:
                expandBottomSheet();
                break;
            default:
                break;
        }
        // The screen is kept awake only in phase 4, and only if updateKeepScreenOn also finds the
        // current state paused. The bottom bar shows only in phase 2.
        updateKeepScreenOn(state.getPhase() == 4);
        mainControl.setBottomBarVisible(state.getPhase() == 2);
    }

    /**
     * Speed levels 1 to 6 map, in order, to free run, custom runs, training, start, pause or
     * resume, and stop. Level 3 uses the previous state's training and is skipped before any state
     * is stored. Whatever the level, setQuaternaryValue(0) runs afterwards.
     */
    private void handleAction(RunnerState state) {
        if (state.getSpeedLevel() == 1) {
            startFreeRun();
        } else if (state.getSpeedLevel() == 2) {
            setItemExpandedOnly();
        } else if (state.getSpeedLevel() == 3 && viewState != null) {
            onTrainingRequested(viewState.getUserTraining());
        } else if (state.getSpeedLevel() == 4) {
            onStartClicked();
        } else if (state.getSpeedLevel() == 5) {
            onPauseOrResumeClicked();
        } else if (state.getSpeedLevel() == 6) {
            onStopClicked();
        }
        runnerViewModel.setQuaternaryValue(0);
    }

    /**
     * Reads the current state from the view model's LiveData, not the stored copy. The flag is
     * added only when that state is paused and the argument is true; every other case clears it.
     * Nothing happens without an activity or a state.
     */
    private void updateKeepScreenOn(boolean stopped) {
        RunnerState state = runnerViewModel.getRunnerStateLiveData().getValue();
        if (getActivity() != null && state != null) {
            if (state.isPaused() && stopped) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Each call makes a single attempt: if the service runs it binds, otherwise retryCount grows.
     * retryCount is not reset here, so on the eleventh failed attempt overall it exceeds 10. That
     * records the error, stops the service, clears the view model and returns to the runner
     * screen.
     */
    private void retryServiceBinding() {
        new StringBuilder().append("retryRunnerServiceBindingWithBackoff: Trying to bind. Retry=").append(retryCount);
        if (RunnerService.running) {
            new StringBuilder().append("retryRunnerServiceBindingWithBackoff: Bound successfully. Retry=").append(retryCount);
            runnerViewModel.getServiceConnection().bind(requireContext());
        } else {
            new StringBuilder().append("retryRunnerServiceBindingWithBackoff: Service not running on retry=").append(retryCount);
            retryCount++;
        }
        // Handle the case where the Service has stopped running and the runnerService is null for too long!
        if (retryCount > 10) {
            String errMsg = "retryRunnerServiceBindingWithBackoff: Service not running on retry=" + retryCount + ". Stopping service and opening Home";
            errorReporter.recordException(new Exception(errMsg));
            runnerViewModel.getServiceConnection().stop(requireContext().getApplicationContext());
            runnerViewModel.clearValues();
            navigation.showRunner();
        }
    }

    private void retryServiceBindingDelayed() {
        // Posts a single attempt to the main thread after 1000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(this::retryServiceBinding, 1000);
    }

    /**
     * The sheet needs both a user and pace zones. Otherwise an error snackbar shows and a
     * NullPointerException is recorded without being thrown. The sheet is added over
     * android.R.id.content through the parent manager with a back-stack entry, so Back removes it.
     */
    private void showPaceZonesDialog(UserTraining training) {
        if ((mainViewModel.getUser() != null) && mainViewModel.getUser().getPaceZones() != null) {
            TrainingSummarySheet dialog = TrainingSummarySheet.newInstance(training, mainViewModel.getUser().getPaceZones());
            dialog.setActionClickListener(this::showInterstitialAd);
            getParentFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, dialog)
                    .addToBackStack(null)
                    .commit();
        } else {
            FragmentMessages.postErrorSnackbar(this, R.string.message_error_paces);
            errorReporter.recordException(new NullPointerException("No valid User Zones"));
        }
    }

    /**
     * A running service is only bound, whatever the arguments. Otherwise a null workout schedules
     * a delayed binding retry, and modes 0 and 2 start without a training. Mode 1 starts only with
     * a training; any other case, including mode 1 without one, aborts. The service is started
     * with the application context and bound with the fragment's context.
     */
    private void startRunnerService(Workout workout, UserTraining training) {
        new StringBuilder().append("startRunnerService: Entered with workout=").append(workout)
                .append(". userTraining=").append(training);
        if (RunnerService.running) {
            runnerViewModel.getServiceConnection().bind(requireContext());
        } else if (workout == null) {
            retryServiceBindingDelayed();
        } else if (workout.getMode() == 0 || workout.getMode() == 2) {
            runnerViewModel.getServiceConnection().start(requireContext().getApplicationContext(), workout, null);
            runnerViewModel.getServiceConnection().bind(requireContext());
        } else if (workout.getMode() == 1 && training != null) {
            runnerViewModel.getServiceConnection().start(requireContext().getApplicationContext(), workout, training);
            runnerViewModel.getServiceConnection().bind(requireContext());
        } else {
            String errMsg = "startRunnerService: Wrong Workout.getMode(): " + workout.getMode() + " returning to Home";
            abortRunner(errMsg);
        }
    }

    /**
     * Null until the service LiveData delivers a service, and again after it delivers null.
     */
    public RunnerService getRunnerService() {
        return runnerService;
    }

    /**
     * Skipped when detached, since launchPurchase is given the activity.
     */
    private void showInterstitialAd(View view) {
        if (getActivity() != null) {
            mainViewModel.launchPurchase(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        }
    }

    /**
     * Creates a new RunnerFragment.
     * @return The new RunnerFragment.
     */
    public static RunnerFragment newInstance() {
        return new RunnerFragment();
    }

    /**
     * The Parceler-wrapped values are read only on a first creation; after recreation onCreate
     * ignores them.
     */
    public static RunnerFragment newInstanceWithWorkout(Workout workout, UserTraining userTraining) {
        RunnerFragment fragment = new RunnerFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_WORKOUT, Parcels.wrap(workout));
        args.putParcelable(ARG_USER_TRAINING, Parcels.wrap(userTraining));
        fragment.setArguments(args);

        return fragment;
    }
}
