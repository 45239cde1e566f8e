/*
 * Hosts the onboarding steps in a child container and drives them from OnboardingViewModel's
 * LiveData. When the shared fitness-level holder changes to 1, the flow moves to the next step,
 * chosen from the current child fragment and the location and notification permissions. Reaching
 * the end sets the holder to 2, which saves the profile. The save's load state then shows
 * progress, reports an error, or logs the selection and asks the host AppNavigator to show the
 * runner. Back presses pop one step or, on the first step, ask the host MainView for confirmation.
 */
package org.brimeria.basic.onboarding;

import app.res.ViewIds;

import app.res.LayoutIds;

import app.res.StringIds2;

import org.brimeria.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;

import app.crash.ReportingSink;

import app.navigation.ProgressIndicator;

import app.onboarding.ValueHolder;

import app.onboarding2.FitnessLevelFragment;

import app.onboarding3.OnboardingLocationFragment;
import app.onboarding3.OnboardingNotificationFragment;

import app.screen.ScreenNavigator;

import app.ui.helpers.FragmentMessages;

import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import state.LoadState;

import permission.state.PermissionStateSource;

import ui.onboarding.OnboardingWeightFragment;

import org.brimeria.core.shared.toolbars.StandardToolbar;

public class OnboardingFragment extends InjectableFragment {

    /**
     * Package-private so OnboardingFragmentInjector, in the same package, can assign these three.
     */
    AnalyticsTracker analytics;
    ReportingSink crashReporter;
    PermissionStateSource permissionChecker;
    private MainView mainControl;
    private AppNavigator mainNavigation;
    private StandardToolbar toolbar;
    private FragmentContainerView fragmentContainer;
    private NestedScrollView scrollView;
    private OnboardingViewModel viewModel;
    private ProgressIndicator screenNavigator;

    public OnboardingFragment() {
    }

    public static OnboardingFragment newInstance() {
        return new OnboardingFragment();
    }

    /**
     * Target of a static method reference for the cancel button; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // ---------------------------------------------------------------------
    // INITIALISATION
    // ---------------------------------------------------------------------

    private void initViewModel() {
        // The one-argument provider uses the fragment's default factory, which InjectableFragment
        // routes through DefaultViewModelFactories, and the instance lives as long as this
        // fragment, not its view.
        viewModel =
                new ViewModelProvider(this).get(OnboardingViewModel.class);
    }

    private void configureToolbar() {
        toolbar.setBackButtonType(1);
        toolbar.setNextButtonType(0);
        toolbar.setOnBackClickListener(this::onBackClicked);
    }

    private void observeResult() {
        // LiveData hands the latest holder to each new view observer, so a value left at 1 would
        // advance again after view recreation; handleResultState resets it to 0 first.
        viewModel.getFitnessLevelLiveData()
                .observe(getViewLifecycleOwner(),
                        given -> handleResultState((ValueHolder) given));
    }

    private void observeFlowState() {
        viewModel.getResultLiveData()
                .observe(getViewLifecycleOwner(),
                        given -> handleFlowState((LoadState) given));
    }

    // ---------------------------------------------------------------------
    // NAVIGATION INTERNE
    // ---------------------------------------------------------------------

    private void openNextFragment() {
        Fragment current = getChildFragmentManager()
                .findFragmentById(fragmentContainer.getId());

        // An empty container always starts with the fitness-level step.
        if (current == null) {
            replaceFragment(FitnessLevelFragment.newInstance(), "TAG_1");
            return;
        }

        if (current instanceof FitnessLevelFragment) {
            replaceFragment(OnboardingWeightFragment.newInstance(), "TAG_2");
            return;
        }

        if (current instanceof OnboardingWeightFragment) {
            // Example: on API 32 with location granted, the weight step completes onboarding at
            // once, because the notification check applies only from TIRAMISU (API 33) on.
            if (!permissionChecker.isLocationGranted()) {
                replaceFragment(OnboardingLocationFragment.newInstance(), "TAG_3");
            } else if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            !permissionChecker.isNotificationsGranted()
            ) {
                replaceFragment(OnboardingNotificationFragment.newInstance(), "TAG_4");
            } else {
                completeOnboarding();
            }
            return;
        }

        // Reached only after location was missing; the notification rule is the same one used
        // after the weight step.
        if (current instanceof OnboardingLocationFragment) {
            if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            !permissionChecker.isNotificationsGranted()
            ) {
                replaceFragment(OnboardingNotificationFragment.newInstance(), "TAG_4");
            } else {
                completeOnboarding();
            }
            return;
        }

        if (current instanceof OnboardingNotificationFragment) {
            completeOnboarding();
            return;
        }

        // Fragment inattendu
        String message =
                "openNextFragment: Unexpected fragment detected!. Fragment=" + current;

        // Any other child type is reported, a snackbar is posted and the host activity is closed,
        // so the flow never stays on an unknown step.
        crashReporter.recordException(new Exception(message));
        FragmentMessages.postSnackbar(this, StringIds2.ERROR_MESSAGE);

        requireActivity().finish();

    }

    /**
     * The first step fades in and later steps slide in. Each replace is added to the back stack,
     * so handleBack can return to the previous step with one pop.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        // On utilise le FragmentManager enfant
        FragmentManager fm = getChildFragmentManager();

        // On crée une transaction
        FragmentTransaction transaction = fm.beginTransaction();

        // Animations spécifiques selon le type de fragment
        if (fragment instanceof FitnessLevelFragment) {
            // Animation simple pour le premier fragment
            transaction.setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
        } else {
            // Animation générique pour les autres fragments
            transaction.setCustomAnimations(
                    R.anim.slide_in_top,    // ajouté par dessus
                    R.anim.slide_out_bottom,// supprimé
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            );
        }

        // Remplace le fragment dans le container
        transaction.replace(fragmentContainer.getId(), fragment, tag)
                .addToBackStack(null)
                .commit();
    }


    // ---------------------------------------------------------------------
    // STATE HANDLERS
    // ---------------------------------------------------------------------

    private void handleFlowState(LoadState<?> state) {

        // Only statuses 0, 1 and 2 are handled; any other status is ignored.
        switch (state.status) {

            case 2:
                onFitnessLevelSelected();
                break;

            case 1:
                showLoading();
                break;

            case 0:
                // A placeholder exception is used when the state carries none, so showError always
                // gets a throwable to record.
                showError(state.getError().orElse(new NullPointerException("Unexpected error")));
                break;

        }
    }

    private void handleResultState(ValueHolder state) {

        // updateFitnessLevel ignores an unchanged value, so resetting to 0 first lets the next 1
        // or 2 register as a change; a redelivered 0 matches neither branch.
        if (state.getValue() == 1) {
            viewModel.updateFitnessLevel(0);
            openNextFragment();

        } else if (state.getValue() == 2) {
            viewModel.updateFitnessLevel(0);
            // The save's loading, success and error states come back through handleFlowState.
            viewModel.saveProfile();
        }
    }

    // ---------------------------------------------------------------------
    // ACTIONS
    // ---------------------------------------------------------------------

    private void showLoading() {
        // The navigator is null after onDestroyView, so progress calls do nothing then.
        if (screenNavigator != null) {
            screenNavigator.showProgress();
        }
    }

    private void showError(Throwable throwable) {

        if (screenNavigator != null) {
            screenNavigator.hideProgress();
        }

        crashReporter.recordException(throwable);
        FragmentMessages.postSnackbar(this, StringIds2.ERROR_MESSAGE);
    }

    private void showLogoutDialog() {

        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(requireContext());

        builder.setTitle(StringIds2.LOGOUT_DIALOG_TITLE);

        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            mainControl.onBackPressed2();
            dialog.dismiss();
        });

        builder.setNegativeButton(
                android.R.string.cancel,
                OnboardingFragment::dismissDialog);

        builder.show();
    }

    // ---------------------------------------------------------------------
    // EVENTS
    // ---------------------------------------------------------------------

    private void onFitnessLevelSelected() {

        if (screenNavigator != null) {
            screenNavigator.hideProgress();
        }

        // With the ViewModel's default level of 1, this logs the value "Selected1".
        analytics.trackItemSelection(
                "FitnessLevel",
                "Selected" + viewModel.getFitnessLevel()
        );

        mainNavigation.showRunner();
    }

    private void completeOnboarding() {

        // Setting the holder to 2 reaches handleResultState, which resets it to 0 and starts
        // saveProfile.
        viewModel.updateFitnessLevel(2);

        analytics.trackItemSelection(
                "Onboarding",
                "OnboardingCompleted"
        );
    }

    private void setupScrollListener() {

        // The cast picks NestedScrollView's listener type; without it the lambda would be
        // ambiguous with View's own setOnScrollChangeListener.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
        );
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY,
                                 int oldScrollX, int oldScrollY) {
        // canScrollVertically(-1) is true once the content has scrolled away from the top, so the
        // toolbar is selected only then.
        toolbar.setSelected(v.canScrollVertically(-1));
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    /**
     * Public, and also reached from the toolbar back button.
     */
    public void handleBack() {

        Fragment current = getChildFragmentManager()
                .findFragmentById(fragmentContainer.getId());

        // The first step is on the back stack too, so popping it would leave the container empty;
        // the logout confirmation is shown instead.
        if (current == null || (current instanceof FitnessLevelFragment)) {
            showLogoutDialog();
        } else {
            getChildFragmentManager().popBackStack();
        }
    }

    // ---------------------------------------------------------------------
    // LIFECYCLE
    // ---------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        // super.onAttach builds the context wrapper and runs inject before the host casts below.
        super.onAttach(context);

        try {
            mainNavigation = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException cce) {
            // Rethrown with the host in the message; the host context must implement both
            // AppNavigator and MainView.
            throw new ClassCastException(
                    context + " must implement MainNavigation and MainControl"
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(
                LayoutIds.LAYOUT_ONBOARDING,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mainControl.setBottomBarVisible(false);
        mainControl.showPage(0);

        // Created for each view and cleared in onDestroyView, matching the view-lifecycle
        // observers that call it.
        screenNavigator = new ScreenNavigator(requireActivity());

        toolbar =
                view.findViewById(ViewIds.viewIdToolbar);

        fragmentContainer =
                view.findViewById(ViewIds.viewIdFragmentContainer);

        scrollView =
                view.findViewById(ViewIds.viewIdScrollView);

        // The views must be found first, because the toolbar, scroll listener and observers use
        // them. The observers must be registered before openNextFragment, which needs
        // fragmentContainer and permissionChecker.
        initViewModel();
        configureToolbar();
        setupScrollListener();
        observeResult();
        observeFlowState();

        // A restored step stays as it is; only an empty container gets the first step.
        if (getChildFragmentManager().findFragmentById(fragmentContainer.getId()) == null) {
            openNextFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.trackScreen(
                "Onboarding",
                "Onboarding"
        );

    }

    @Override
    public void onDestroyView() {

        // Hides any progress still shown and drops the navigator so the null checks in the
        // handlers skip it.
        if (screenNavigator != null) {
            screenNavigator.hideProgress();
            screenNavigator = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host references so the fragment no longer holds the activity after detach.
        mainNavigation = null;
        mainControl = null;
    }
}
