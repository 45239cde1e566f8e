/*
 * Screen that lists the user's custom trainings and lets the user open, edit, delete, add or start
 * one. onViewCreated looks up the views, obtains a fragment-scoped EvroTixManagerViewModel and an
 * activity-scoped MainViewModel, and wires the adapter. It then observes three streams: the
 * training list, the status of add, update and remove actions, and a purchase decision keyed by
 * AD_UNIT_ID. The editor and the details sheet open as fragments added over android.R.id.content.
 * The editor sends its result back through the parent fragment manager under the key ARG_TRAINING,
 * which onCreate listens for. Starting a run stores the built Workout in a field and launches the
 * purchase flow; the runner starts only when the decision observer later reports 1.
 */
package evrotix;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ViewIds;

import analytics.AnalyticsTracker;
import app.crash.ReportingSink;
import app.navigation.ProgressIndicator;
import app.screen.ScreenNavigator;
import app.ui.helpers.FragmentMessages;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import state.LoadState;
import io.CustomRunCreatorFragment;
import training.ui.TrainingSummarySheet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import java.util.List;

import org.brimeria.basic.workout.custom.EvroTixManagerViewModel;
import org.brimeria.core.domain.model.plan.Training;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.StandardZones;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.toolbars.StandardToolbar;

import org.parceler.Parcels;

public class EvroTixManagerFragment extends InjectableFragment {
    /**
     * Package-private so that FragmentFieldInjector can set it from outside after construction.
     */
    AnalyticsTracker analytics;

    private final static String TAG = EvroTixManagerFragment.class.getSimpleName();
    /**
     * One key shared by applyCoupon, launchPurchase, getProductLive and loadProducts. Changing it
     * in only one of these places would make the decision observer listen to a different entry
     * than the flow it launched.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    ReportingSink logger;
    /**
     * Holds the workout built in createWorkoutAndOpenRunner until handlePremiumDecision launches
     * it. It is the only link between the two steps, because the decision arrives later through
     * LiveData.
     */
    Workout workout;

    /**
     * UI
     */
    private ProgressIndicator progressDialog;
    private MaterialCardView headerCard;
    private EvroTixAdapter adapter;
    private RecyclerView recyclerView;
    private StandardToolbar toolbar;
    private ImageView headerImage;
    private AppNavigator listener;
    private MainView mainControl;

    /**
     * Business logic
     */
    private EvroTixManagerViewModel viewModel;
    private MainViewModel mainViewModel;

    /**
     * Returns silently when no user is loaded or the training has no zones. A null result from
     * createWorkout shows an error snackbar and is recorded. Otherwise the workout is stored and
     * the purchase flow started, and its outcome comes back through handlePremiumDecision.
     */
    private void createWorkoutAndOpenRunner(UserTraining userTraining) {
        if (mainViewModel.getUser() == null) {
            return;
        }
        if (userTraining.getZones().isEmpty()) {
            return;
        }
        workout = Workout.createWorkout(2, mainViewModel.getUser(), userTraining);
        if (workout != null) {
            mainViewModel.launchPurchase(requireActivity(), AD_UNIT_ID);
        } else {
            FragmentMessages.postErrorSnackbar(this, StringIds2.errorMessage);
            logger.recordException(new IllegalArgumentException("createWorkoutAndOpenRunner: Error, workout == null"));
        }
    }

    private void setupToolbar() {
        // Runs after onViewCreated has looked up the toolbar. requireNonNull fails at once if the
        // layout has no toolbar view.
        Objects.requireNonNull(toolbar);
        toolbar.setBackButtonType(1);
        toolbar.setNextButtonType(0);
        toolbar.setOnBackClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        // The activity is null while the fragment is not attached, and the click is then ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Status 0 reports the attached error, or a new NullPointerException when the state carries
     * none. Status 1 calls hideLoading. Status 2 passes the list, if present, to showWorkouts
     * through TrainingListConsumer. Any other status is ignored.
     */
    private void handleWorkoutState(LoadState state) {
        int i = state.status;
        if (i == 0) {
            Throwable th = (Throwable) state.getError().orElse(new NullPointerException());
            showError(th);
        } else if (i == 1) {
            hideLoading();
        } else if (i == 2) {
            state.getData().ifPresent(new TrainingListConsumer(this));
        }
    }

    /**
     * Handles action results the same way as handleWorkoutState but has no data branch, so status
     * 2 and any other values do nothing here.
     */
    private void handleState(LoadState state) {
        int i = state.status;
        if (i == 0) {
            Throwable th = (Throwable) state.getError().orElse(new NullPointerException());
            showError(th);
        } else if (i == 1) {
            hideLoading();
        }
    }

    private void handlePremiumDecision(Integer decision) {
        // Unboxing requires a non-null decision.
        int i = decision;
        if (i == 1) {
            // The field is copied to a local so that the null check and the launch use the same
            // reference.
            final Workout workoutToLaunch = workout;
            if (workoutToLaunch != null) {
                // Decision 1 launches the stored workout. 2 shows an ad-error snackbar, 3 only
                // records the cancellation, and 4 opens the premium purchase screen. Each of these
                // is tracked in analytics.
                listener.startTrainingRun(workoutToLaunch, null);
            } else {
                FragmentMessages.postSnackbar(this, StringIds2.missingWorkoutMessage);
                logger.recordException(new IllegalArgumentException("Workout was null"));
            }
            analytics.trackItemSelection("CustomRunPremiumDecision", "OK");
        } else if (i == 2) {
            FragmentMessages.postSnackbar(this, StringIds2.adErrorMessage);
            analytics.trackItemSelection("CustomRunPremiumDecision", "AdError");
        } else if (i == 3) {
            analytics.trackItemSelection("CustomRunPremiumDecision", "UserCancelled");
        } else if (i == 4) {
            listener.showPremiumPurchase(true);
            analytics.trackItemSelection("CustomRunPremiumDecision", "GoToPremium");
        }
        // Every nonzero decision reloads products, including values outside 1 to 4. Decision 0
        // only re-enables the toolbar's next button, and only while the view still exists.
        if (decision != 0) {
            mainViewModel.loadProducts(AD_UNIT_ID);
        } else if (toolbar != null) {
            toolbar.setNextButtonEnabled(true);
        }
    }

    /**
     * Handles the editor's result. A missing id or training is recorded and the result dropped.
     * The id NEW_TRAINING_EMPTY_ID, set by onAddClicked, means a new training, so the id is not
     * copied and addTraining is called. Any other id is set on the UserTraining so that
     * updateTraining replaces the existing entry.
     */
    private void onFragmentResult(String requestKey, Bundle result) {
        String workoutId = result.getString("ARG_TRAINING_ID");
        Training training = (Training) Parcels.unwrap(result.getParcelable("ARG_TRAINING"));

        if (workoutId == null || training == null) {
            String error = "onFragmentResult: ID=" + workoutId + ". Null Training=" + (training == null);
            logger.recordException(new IllegalArgumentException(error));
            return;
        }
        UserTraining userTraining = new UserTraining();
        userTraining.setTraining(training);
        if (workoutId.equals("NEW_TRAINING_EMPTY_ID")) {
            viewModel.addTraining(userTraining);
        } else {
            new StringBuilder().append("onCreate: ID=").append(workoutId);
            userTraining.setWorkoutId(workoutId);
            viewModel.updateTraining(userTraining);
        }
    }

    private void onAddClicked(View v) {
        UserTraining userTraining = new UserTraining();
        // This sentinel id marks the editor session as a creation. onFragmentResult checks for the
        // same string, so the two must stay identical.
        userTraining.setWorkoutId("NEW_TRAINING_EMPTY_ID");
        openEditor(userTraining);
    }

    /**
     * Returns true for every item, including unknown ids, so the popup always treats the click as
     * handled.
     */
    private boolean onPopupMenuItemClick(UserTraining userTraining, MenuItem item) {
        if (item.getItemId() == ViewIds.menuOpen) {
            new StringBuilder().append("showMenu: Opening=").append(userTraining.getWorkoutId());
            openDetails(userTraining);
        } else if (item.getItemId() == ViewIds.menuEdit) {
            new StringBuilder().append("showMenu: Editing=").append(userTraining.getWorkoutId());
            openEditor(userTraining);
        } else if (item.getItemId() == ViewIds.menuDelete) {
            new StringBuilder().append("showMenu: Deleting=").append(userTraining.getWorkoutId());
            confirmDelete(userTraining);
        }
        return true;
    }

    /**
     * Reached only from the positive button of the dialog built in confirmDelete.
     */
    private void onDeleteConfirmed(UserTraining userTraining, DialogInterface dialog, int which) {
        viewModel.removeTraining(userTraining);
    }

    private void onStartWorkout(UserTraining userTraining, View v) {
        createWorkoutAndOpenRunner(userTraining);
    }

    public static EvroTixManagerFragment newInstance() {
        return new EvroTixManagerFragment();
    }

    /**
     * Static bridge that lets TrainingListConsumer reach the private showWorkouts. The raw List is
     * passed through without an element check.
     */
    public static void setWorkouts(EvroTixManagerFragment fragment, List list) {
        fragment.showWorkouts(list);
    }

    private void observeWorkouts() {
        // Observers are bound to the view lifecycle. They stop at onDestroyView and are registered
        // fresh on the next onViewCreated, so they do not pile up.
        viewModel.getTrainings().observe(getViewLifecycleOwner(), obj -> {
            handleWorkoutState((LoadState) obj);
        });
    }

    private void observeState() {
        viewModel.getActionStatus().observe(getViewLifecycleOwner(), obj -> {
            handleState((LoadState) obj);
        });
    }

    private void observePremiumDecision() {
        // Each emitted decision is routed to handlePremiumDecision. The stream is keyed by the
        // same AD_UNIT_ID used to launch the purchase.
        mainViewModel.getProductLive(AD_UNIT_ID).observe(getViewLifecycleOwner(), obj -> {
            handlePremiumDecision((Integer) obj);
        });
    }

    /**
     * Used for both list and action failures. It hides progress, shows a generic error snackbar
     * and records the throwable.
     */
    private void showError(Throwable e) {
        if (progressDialog != null)
            progressDialog.hideProgress();
        FragmentMessages.postSnackbar(this, StringIds2.errorMessage);
        logger.recordException(e);
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    /**
     * Both fields are null after onDestroyView, and the list is then dropped. submitList diffs
     * against the current list using WorkoutDiffCallback.
     */
    private void showWorkouts(List<UserTraining> userTrainings) {
        if (progressDialog != null) {
            progressDialog.hideProgress();
        }
        if (adapter != null) {
            adapter.submitList(userTrainings);
        }
    }

    private void showPopupMenu(UserTraining userTraining, View anchor) {
        Objects.requireNonNull(userTraining);
        // The popup is anchored at the long-pressed row. Each menu click is routed through
        // onPopupMenuItemClick with this training captured.
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        popup.getMenuInflater().inflate(StringIds.evroTixMenu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> onPopupMenuItemClick(userTraining, item));
        popup.show();
    }

    /**
     * Builds the editor from the user's pace zones. With no user it returns quietly; with missing
     * zones it records an exception. The editor is added on top of android.R.id.content and put on
     * the back stack, so back removes it and returns to this list.
     */
    private void openEditor(UserTraining userTraining) {
        if (mainViewModel.getUser() == null) {
            return;
        }
        StandardZones userZones = mainViewModel.getUser().getPaceZones();
        if (userZones == null) {
            logger.recordException(new IllegalArgumentException("User has no pace zones"));
            return;
        }
        final CustomRunCreatorFragment creatorFragment = CustomRunCreatorFragment.newInstance(userTraining.getWorkoutId(), userTraining, userZones);
        final FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, creatorFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Unlike openEditor, a missing user or missing zones here shows an error snackbar as well as
     * recording the problem. The sheet's action button starts a run through onStartWorkout.
     */
    private void openDetails(UserTraining userTraining) {
        if (mainViewModel.getUser() == null ||
                mainViewModel.getUser().getPaceZones() == null) {
            FragmentMessages.postErrorSnackbar(this, StringIds2.errorMessage);
            logger.recordException(new NullPointerException("No valid User Zones"));
            return;
        }
        final TrainingSummarySheet summaryFragment = TrainingSummarySheet.newInstance(userTraining, mainViewModel.getUser().getPaceZones());
        summaryFragment.setActionClickListener(v -> onStartWorkout(userTraining, v));
        final FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, summaryFragment)
                .addToBackStack(null)
                .commit();
    }

    private void initRecyclerView() {
        Objects.requireNonNull(recyclerView);

        // A tap opens the details sheet, and a long press opens the edit and delete popup.
        adapter = new EvroTixAdapter(new EvroTixAdapter.WorkoutDiffCallback(), new EvroTixAdapter.WorkoutClickListener() {
            @Override
            public void onWorkoutClick(UserTraining userTraining) {
                new StringBuilder().append("Clicked custom workout=").append(userTraining.getWorkoutId());
                openDetails(userTraining);
            }

            @Override
            public void onWorkoutLongClick(UserTraining userTraining, View anchor) {
                showPopupMenu(userTraining, anchor);
            }
        });
        // Orientation 1 is vertical, matching the LinearLayoutManager. No divider is drawn after
        // the last row.
        MaterialDividerItemDecoration decoration = new MaterialDividerItemDecoration(requireContext(), 1);
        decoration.setLastItemDecorated(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true once the list has scrolled away from the top.
                // The toolbar, header image and header card then switch to their selected state,
                // and switch back at the top. The null checks skip scroll events that arrive after
                // the views have been cleared.
                if ((toolbar != null) && (headerImage != null) && (headerCard != null)) {
                    toolbar.setSelected(recyclerView.canScrollVertically(-1));
                    headerImage.setSelected(recyclerView.canScrollVertically(-1));
                    headerCard.setSelected(recyclerView.canScrollVertically(-1));
                }
            }
        });
    }

    private void initViewModel() {
        // MainViewModel is scoped to the activity, so it is shared with the host and its other
        // fragments. The list view model is scoped to this fragment. applyCoupon runs on every
        // view creation.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        viewModel = new ViewModelProvider(this).get(EvroTixManagerViewModel.class);
        mainViewModel.applyCoupon(AD_UNIT_ID);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        // mainControl was set in onAttach, which always runs before the view is created.
        mainControl.setBottomBarVisible(false);
        mainControl.showPage(0);

        toolbar = view.findViewById(ViewIds.toolbar);
        headerImage = view.findViewById(ViewIds.headerImage);
        headerCard = view.findViewById(ViewIds.headerCard);
        recyclerView = view.findViewById(ViewIds.workoutList);
        FloatingActionButton fab = view.findViewById(ViewIds.addButton);
        // A ScreenNavigator tied to the activity serves as the progress indicator.
        progressDialog = new ScreenNavigator(requireActivity());
        fab.setOnClickListener(this::onAddClicked);
        // The view models must exist before the observe calls below. initRecyclerView must also
        // run first, so that showWorkouts finds an adapter when the list arrives.
        initViewModel();
        setupToolbar();
        initRecyclerView();
        observeWorkouts();
        observeState();
        observePremiumDecision();
    }

    public void confirmDelete(UserTraining userTraining) {
        // Deletion happens only through the positive button. Cancel just dismisses the dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(StringIds2.deleteConfirmMessage);
        builder.setPositiveButton(StringIds2.deleteButton, (DialogInterface dialog, int which) -> {
            onDeleteConfirmed(userTraining, dialog, which);
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * The host must implement both AppNavigator and MainView, or attaching fails with
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The same host is cast to both interfaces. Either cast failing is rethrown with a message
        // that names the host.
        try {
            listener = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not hold on to the host after detach. Code that runs after
        // this point cannot use these fields.
        listener = null;
        mainControl = null;
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater,
                                          ViewGroup container,
                                          Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.evroTixManager, container, false);
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the view references and the adapter are dropped
        // here. The adapter is detached from the RecyclerView first, and any progress indicator
        // still showing is hidden.
        toolbar = null;
        headerImage = null;
        headerCard = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (progressDialog != null) {
            progressDialog.hideProgress();
            progressDialog = null;
        }
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("EvroTixManager", "EvroTixManager");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate with the fragment as lifecycle owner. The editor's result is
        // therefore delivered once this fragment is at least started, even if its view was
        // recreated in between.
        getParentFragmentManager().setFragmentResultListener(
                "ARG_TRAINING",
                this, (requestKey, result) -> {
                    onFragmentResult(requestKey, result);
                });

    }
}
