/*
 * Host screen with a bottom navigation bar and one fragment container. onCreate reads any pending
 * deep link, sets up the bar, creates MainViewModel and observes a sign-in flag and a permission
 * flag. When signed in, it observes the user profile, subscriptions and roles and copies each
 * result into the view model; the first successful profile also acts on the pending link. Tab
 * methods call the base behavior and then check the matching bar item. onBackPressed routes the
 * back key according to the current fragment.
 */
package org.brimeria;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import app.RemoteConfigHelper;
import app.crash.ReportingSink;
import app.plan.wizard.PlanWizardFragment;
import app.plan4.PlanFragment;
import app.result.Result;
import app.runner.RunnerStatus;
import app.ui.helpers.StatusBarHelper;
import app.ui.helpers.ThemeColorHelper;
import app.view.contract.MainView;
import app.workout.WorkoutFragment;
import app.ui.workoutsummary.WorkoutSummaryFragment;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FirebaseFirestoreException;

import toast.MessageHelper;

import java.util.List;

import javax.inject.Inject;

import org.brimeria.plan.library.PlanLibraryFragment;

import org.brimeria.basic.history.HistoryFragment;
import org.brimeria.basic.onboarding.OnboardingFragment;
import org.brimeria.basic.profile.ProfileFragment;
import org.brimeria.basic.runner.RunnerFragment;
import org.brimeria.core.domain.model.auth.UserRoles;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.utils.links.LinkAction;

import permission.state.PermissionStateSource;

import org.parceler.Parcels;

import session.SessionTracker;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * selectNavigationItem indexes its menu by position, so the positions the show methods pass
     * must line up with the order of the menu items.
     */
    private NavigationBarView bottomNavigation;

    @Inject
    PermissionStateSource connectivityMonitor;

    @Inject
    ReportingSink crashReporter;

    @Inject
    SessionTracker sessionTracker;

    private View rootLayout;

    private FragmentContainerView fragmentContainer;

    private MainViewModel viewModel;

    /**
     * Deep link taken from the launch intent or a new intent; it waits until a profile is loaded
     * and is cleared after handlePendingLink acts on it.
     */
    private LinkAction pendingLinkAction;

    private void onUserChanged(Result<UserProfile> result) {

        // The crash reporter's user id is updated on every result and is set to null when no
        // profile came back.
        String userId = (result.value != null) ? result.value.getUserId() : null;
        crashReporter.setUserId(userId);

        if (result.isSuccess()) {
            // Only the first successful profile triggers handlePendingLink; later updates just
            // replace the stored user.
            if (viewModel.getUser() == null) {
                viewModel.setUser(result.value);
                handlePendingLink();
            } else {
                viewModel.setUser(result.value);
            }
        } else {

            // A Firestore NOT_FOUND error leads to onboarding instead of sign-out. Any other
            // failure signs out, with a toast and a crash report only when an error object is
            // present.
            if (result.error instanceof FirebaseFirestoreException &&
                    ((FirebaseFirestoreException) result.error).getCode() == FirebaseFirestoreException.Code.NOT_FOUND) {
                showOnboarding();
            } else {

                if (result.error != null) {
                    MessageHelper.makeText(getApplicationContext(), R.string.core_msg_error_try_again).show();
                    crashReporter.recordException(result.error);
                }

                signOut();
            }
        }
    }

    private void onUserRolesChanged(Result<UserRoles> result) {

        // A failure or an empty value clears the roles to null rather than keeping the last ones.
        if (result.isSuccess() && result.value != null) {
            viewModel.setUserRoles(result.value);
        } else {
            viewModel.setUserRoles(null);
        }
    }

    private void handlePendingLink() {
        // With no link or a type 0 link, the runner opens only when the container is empty, so a
        // screen already shown stays. A type 1 link opens plan details for its action id, and
        // other types are dropped. The link is cleared in every case, so it is acted on once.
        if (pendingLinkAction == null || pendingLinkAction.getLinkActionType() == 0) {
            if (getCurrentFragment() == null) {
                showRunner();
            }
        } else if (pendingLinkAction.getLinkActionType() == 1) {
            showPlanDetails(pendingLinkAction.getActionId(), false, false);
        }
        pendingLinkAction = null;
    }

    private void observeSignInState() {
        // The Boolean emitted by getZones drives onSignInStateChanged.
        viewModel.getZones().observe(this, this::onSignInStateChanged);
    }

    private void observeNetworkState() {
        connectivityMonitor.observeLocationGranted().observe(this, this::onNetworkStateChanged);
    }

    private void observeSubscriptions() {
        viewModel.getSubscriptions().observe(this, this::onSubscriptionsChanged);
    }

    private void observeUser() {
        viewModel.getPurchases().observe(this, this::onUserChanged);
    }

    private void observeUserRoles() {
        viewModel.getRoles().observe(this, this::onUserRolesChanged);
    }

    /**
     * Removes the three data observers added after sign-in, while the sign-in and permission
     * observers stay attached.
     */
    private void stopObservers() {
        viewModel.getPurchases().removeObservers(this);
        viewModel.getSubscriptions().removeObservers(this);
        viewModel.getRoles().removeObservers(this);
    }

    /**
     * tabId is a menu position, not a resource id. Callers use showRunner 0, showHistory 1,
     * showPlanLibrary 2 and showProfile 3, and an out-of-range position throws.
     */
    private void selectNavigationItem(int tabId) {
        bottomNavigation.getMenu().getItem(tabId).setChecked(true);
    }

    private void applyNavigationBarColor() {

        // setSystemUiVisibility replaces the whole flag set, so each branch lists every flag it
        // wants. The light navigation bar flag needs API 26, hence the version check. An undefined
        // night mode matches neither case and leaves the flags as they were.
        int color = ThemeColorHelper.getElevatedSurfaceColor(this, bottomNavigation);
        getWindow().setNavigationBarColor(color);

        switch (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
        }
    }

    private void initViewModel() {

        // Scoped to this activity, so the same MainViewModel, and the user stored in it, survive
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        viewModel.getPurchases();
        viewModel.getZones();

        viewModel.restorePurchases(this);
    }

    private Fragment getCurrentFragment() {
        // The fragment currently in frame_container, or null before any has been added.
        return getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
    }

    private void setupNavigation() {
        bottomNavigation.setOnItemSelectedListener(this::onNavigationItemSelected);
    }

    /**
     * Runs the base behavior and then marks tab position 2 as checked.
     */
    @Override
    public void showPlanLibrary() {
        super.showPlanLibrary();
        selectNavigationItem(2);
    }

    @Override
    public void showRunner() {
        super.showRunner();
        selectNavigationItem(0);
    }

    @Override
    public void startTrainingRun(Workout workout, UserTraining training, View... sharedElements) {
        // A training run uses the runner tab at position 0.
        super.startTrainingRun(workout, training, sharedElements);
        selectNavigationItem(0);
    }

    private boolean onNavigationItemSelected(MenuItem item) {

        // Returning true lets the bar show the item as selected; an unknown id returns false, and
        // the selection stays as it was.
        int id = item.getItemId();

        if (id == R.id.navigation_home) {
            showRunner();

            return true;
        } else if (id == R.id.navigation_history) {
            showHistory();

            return true;
        } else if (id == R.id.navigation_trainings) {
            showPlanLibrary();

            return true;
        } else if (id == R.id.navigation_profile) {
            showProfile();

            return true;
        }

        return false;
    }

    private void onSignInStateChanged(Boolean isSignedIn) {

        // A true value starts the three data observers, and a false value signs out.
        if (isSignedIn) {
            observeUser();
            observeSubscriptions();
            observeUserRoles();
        } else {
            signOut();
        }
    }

    private void onNetworkStateChanged(Boolean value) {
        // The Boolean from observeLocationGranted is passed unchanged to setBillingEnabled.
        viewModel.setBillingEnabled(value);
    }


    private void onSubscriptionsChanged(Result<List> result) {

        // A failed or empty result clears the purchases, and the error is reported only if one is
        // present.
        if (result.isSuccess() && result.value != null) {
            viewModel.setPurchases(result.value);
        } else {
            viewModel.setPurchases(null);

            if (result.error != null) {
                crashReporter.recordException(result.error);
            }
        }
    }

    @Override
    public void showPage(int page) {

        // Only restyles the status bar for the given page; no fragment change happens here.
        StatusBarHelper.applyStatusBarStyle(this, page);
    }

    @Override
    public void showProfile() {
        super.showProfile();
        selectNavigationItem(3);
    }

    @Override
    public void onBackPressed() {

        // The first matching branch wins, so the order of these checks decides the outcome.
        // Example: a RunnerFragment whose run is STARTED or PAUSED finishes the activity instead
        // of popping. A RunnerFragment with no service falls through to the default back handling.
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof OnboardingFragment) {
            ((OnboardingFragment) fragment).handleBack();
        } else if (fragment instanceof RunnerFragment && ((RunnerFragment) fragment).getRunnerService() != null && ((RunnerFragment) fragment).getRunnerService().getRunnerStatus() == RunnerStatus.NOT_STARTED) {
            // A run that has not started is cancelled after the back stack is cleared.
            clearBackStack();
            ((RunnerFragment) fragment).getRunnerService().setStatus(RunnerStatus.CANCELLED);
        } else if (fragment instanceof RunnerFragment && ((RunnerFragment) fragment).getRunnerService() != null
                && (((RunnerFragment) fragment).getRunnerService().getRunnerStatus() == RunnerStatus.STARTED || ((RunnerFragment) fragment).getRunnerService().getRunnerStatus() == RunnerStatus.PAUSED)) {
            finish();
        } else if (fragment instanceof WorkoutFragment) {
            ((WorkoutFragment) fragment).showDeleteDialog();
        } else if (fragment instanceof WorkoutSummaryFragment && ((WorkoutSummaryFragment) fragment).isSheetExpanded()) {
            ((WorkoutSummaryFragment) fragment).setShowOverlay(false);
        }
        else if (fragment instanceof PlanWizardFragment && getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            // A training editor open over the wizard is closed by the back-stack pop below instead.

            PlanWizardFragment planWizardFragment = (PlanWizardFragment) fragment;

            // Both the wizard and the plan screen handle back by stepping to their previous page.
            planWizardFragment.goToPreviousPage();
        } else if (fragment instanceof PlanFragment) {

            PlanFragment planFragment = (PlanFragment) fragment;
            planFragment.goToPreviousPage();
        }
        else if ((fragment instanceof RunnerFragment ||
                getSupportFragmentManager().getBackStackEntryCount() >= 1) &&
                !(fragment instanceof HistoryFragment) &&
                !(fragment instanceof PlanLibraryFragment) &&
                !(fragment instanceof ProfileFragment)
        ) {

            // The top-level tab screens never pop here and fall through to showRunner.
            super.onBackPressed();
        }
        else {
            // Also reached when the back stack is empty and the current screen is neither the
            // runner nor one of the screens handled above.
            showRunner();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.BrimeRia);
        setContentView(R.layout.activity_main);

        // Paired with sessionTracker.stop in onDestroy.
        sessionTracker.start();

        // Uses the key DeepLinkActivity writes; the link is acted on once a profile has loaded.
        pendingLinkAction = (LinkAction) Parcels.unwrap(getIntent().getParcelableExtra("ARG_DEEP_LINK_BUNDLE"));

        rootLayout = findViewById(R.id.activity_main_layout);

        fragmentContainer = findViewById(R.id.frame_container);

        bottomNavigation = findViewById(R.id.navigation);
        // Starts 500px below its place and stays hidden until setBottomBarVisible(true) slides it to 0.
        bottomNavigation.setTranslationY(500.0F);

        (new RemoteConfigHelper(this)).fetchRemoteConfig();

        // Requests the latest maps renderer; with a null callback, the renderer actually chosen is
        // not reported back.
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, null);

        applyNavigationBarColor();
        setupNavigation();

        // The view model must exist before the observers start, since their handlers write into
        // it.
        initViewModel();
        observeSignInState();
        observeNetworkState();
    }

    @Override
    protected void onDestroy() {
        sessionTracker.stop();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new link replaces any pending one. It runs now if a profile is already loaded, and
        // otherwise on the first successful profile.
        pendingLinkAction = (LinkAction) Parcels.unwrap(intent.getParcelableExtra("ARG_DEEP_LINK_BUNDLE"));
        if (viewModel.getUser() != null) {
            handlePendingLink();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Permission monitoring runs only between onResume and onPause.
        connectivityMonitor.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityMonitor.start();
    }


    @Override
    public void onBackPressed2() {

        // The data observers come off before logout, leaving only the sign-in and permission
        // observers attached.
        stopObservers();

        viewModel.logout();
    }

    @Override
    public void showHistory() {
        super.showHistory();
        selectNavigationItem(1);
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {

        // The constraints are cloned from the current layout, so only the container's bottom edge
        // changes. rootLayout must be a ConstraintLayout, or the casts throw.
        ConstraintSet set = new ConstraintSet();
        set.clone((ConstraintLayout) rootLayout);

        bottomNavigation.clearAnimation();

        // Shown: the bar slides to translation 0, and the container ends at the bar's top. Hidden:
        // the bar slides down by its own height, for example 168 px for a 168 px bar, and the
        // container extends to the parent's bottom. The constraint change takes effect at once
        // while the bar animates.
        if (isVisible) {
            bottomNavigation.animate().translationY(0).start();
            set.connect(fragmentContainer.getId(), ConstraintSet.BOTTOM, bottomNavigation.getId(), ConstraintSet.TOP);
        } else {
            bottomNavigation.animate().translationY(bottomNavigation.getHeight()).start();
            set.connect(fragmentContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        set.applyTo((ConstraintLayout) rootLayout);
    }


}
