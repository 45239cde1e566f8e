/*
 * Next clicks ask the view model's validator to check the visible page. Its events return to
 * onValidationResult, which advances the pager and relabels the button, or calls savePlan on the
 * last page. The save outcome arrives on the view model's state LiveData: success opens the saved
 * plan through the host, and errors are reported and clear the validator's loading flag. The
 * validator's saving stream toggles the button and the progress display. Every observer is bound
 * to the view lifecycle, and each handler checks binding for null, because binding is cleared in
 * onDestroyView.
 */
package app.plan.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.crash.ReportingSink;
import app.layoutbinding.MainPagerBinding;
import app.screen.ScreenNavigator;
import app.navigation.ProgressIndicator;
import res.StringRes;
import app.statusbar.StatusBarStyler;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import state.LoadState;

import java.util.Objects;

/**
 * Three-page wizard that creates or edits a plan. The host activity must implement AppNavigator and
 * MainView. Moving between pages and saving are driven through the view model's validator.
 */
public class PlanWizardFragment extends BaseHiltFragment {

    /**
     * Package-private so PlanWizardInjector can set it; inject() runs during onAttach, before any
     * view callback uses it.
     */
    ReportingSink errorReporter;

    /**
     * Used only in initViewModel, together with planId, to build the view model.
     */
    PlanWizardViewModel.PlanWizardViewModelFactory viewModelFactory;

    private PlanWizardViewModel viewModel;
    private PlanPagerAdapter pagerAdapter;

    private AppNavigator navigation;
    private MainView control;
    private String planId;
    /**
     * Created in onViewCreated and hidden and released in onDestroyView, so it does not outlive
     * the view.
     */
    private ProgressIndicator progressDialog;
    private MainPagerBinding binding;

    StatusBarStyler progressTracker;

    private void setupListeners() {
        Objects.requireNonNull(binding);
        binding.appBar.setLifted(true);
        binding.appBar.setLifted(false);
        binding.appBar.setLiftableOverrideEnabled(true);
        // The app bar's lift-on-scroll callback drives both the status bar styling and the
        // validator.
        binding.appBar.addLiftOnScrollListener(this::onPageScrolled);

        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        binding.nextButton.setOnClickListener(this::onNextClick);
    }

    private void setupPager() {
        Objects.requireNonNull(binding);
        pagerAdapter = new PlanPagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);

        // A limit of 3 keeps every page alive when it is off screen. With swiping disabled, only
        // the next and back buttons change the page, and both update the validator's page too.
        binding.pager.setOffscreenPageLimit(3);
        binding.pager.setUserInputEnabled(false);
    }

    private void onPageScrolled(float positionOffset, int positionOffsetPixels) {
        progressTracker.setStatusBarColor2(positionOffsetPixels);
        // Passes only the listener's int argument on; the float is unused.
        viewModel.getValidator().onPageScrolled(positionOffsetPixels);
    }

    private void onBackClick(View v) {
        goToPreviousPage();
    }

    private void onNextClick(View v) {
        requestValidation();
    }

    private void onValidationResult(PlanValidator.ViewStateEvent event) {
        if (binding != null) {
            int currentPage = binding.pager.getCurrentItem();
            // Only a valid result for the page currently shown moves forward, so stale events for
            // another page are ignored. On page 1 a valid event moves to page 2 and the label
            // becomes finish; on page 2 it saves instead of moving.
            if ((event.getPage() == currentPage) && event.isValid()) {
                if (currentPage != 2) {
                    binding.pager.setCurrentItem(currentPage + 1, true);
                    viewModel.getValidator().setPage(currentPage + 1);
                    updateNextLabel(currentPage + 1);
                } else {
                    viewModel.savePlan();
                }
            }
        }
    }

    private void onSavingChanged(Boolean isSaving) {
        if (binding != null) {
            binding.nextButton.setEnabled(!isSaving);
        }
        // Saving toggles the progress display only while the view exists, because progressDialog
        // is null outside that window.
        if (progressDialog != null) {
            if (isSaving) {
                progressDialog.showProgress();
            } else {
                progressDialog.hideProgress();
            }
        }
    }

    private void onAppBarLockChanged(Boolean isAppBarLocked) {
        if (binding != null) {
            // The app bar is shown unlifted while the validator reports it locked.
            binding.appBar.setLifted(!isAppBarLocked);
        }
    }

    private void onMissingPlan() {
        handleError(new NullPointerException());
    }

    private void onPlanStateChanged(LoadState<String> state) {
        // The status codes follow the inline labels; any other value is ignored.
        switch (state.status) {
            case 2: // success
                // A success carrying no id is treated as an error, reported with a
                // NullPointerException.
                state.getValue().ifPresentOrElse(
                        this::openSavedPlan,
                        this::onMissingPlan);
                break;
            case 0: // error
                 // An error state without a throwable is still reported, using a
                 // NullPointerException in its place.
                 handleError(state.getError().orElse(new NullPointerException()));
                break;
            case 1: // loading
                 showLoading();
                break;
        }
    }

    /**
     * A null planId is stored as is, which makes the view model start a new plan.
     */
    public static PlanWizardFragment newInstance(String planId) {
        PlanWizardFragment fragment = new PlanWizardFragment();
        Bundle args = new Bundle();
        args.putString(PlanWizardFragment.ARG_PLAN_ID, planId);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeValidation() {
        viewModel.getValidator().getEvents().observe(getViewLifecycleOwner(), this::onValidationResult);
    }

    private void observeSaving() {
        viewModel.getValidator().getSaving().observe(getViewLifecycleOwner(), this::onSavingChanged);
    }

    private void observeAppBarLock() {
        viewModel.getValidator().getAppBarLock().observe(getViewLifecycleOwner(), this::onAppBarLockChanged);
    }

    private void observePlanState() {
        viewModel.getState().observe(getViewLifecycleOwner(), this::onPlanStateChanged);
    }

    private void requestValidation() {
        if (binding == null) {
            return;
        }
        // The page sent for validation is the pager's current item, which the validator's events
        // are later compared against.
        int currentTab = binding.pager.getCurrentItem();

        new StringBuilder().append("onNextButtonClick: Validation requested for fragment=").append(currentTab);
        viewModel.getValidator().validate(currentTab);
    }

    public void goToPreviousPage() {
        if (binding == null) {
            return;
        }
        int currentPage = binding.pager.getCurrentItem();
        // Back on the first page leaves the wizard by popping this fragment from the parent's back
        // stack.
        if (currentPage == 0) {
            getParentFragmentManager().popBackStack();
        } else {
            binding.pager.setCurrentItem(currentPage - 1, true);
            viewModel.getValidator().setPage(currentPage - 1);
            updateNextLabel(currentPage - 1);
        }
    }

    private void handleError(Throwable e) {
        // Records the exception and ends the validator's loading state.
        errorReporter.recordException(e);
        viewModel.getValidator().setLoading(false);
    }

    private void showLoading() {
        viewModel.getValidator().setLoading(true);
    }

    private void openSavedPlan(String planId) {
        new StringBuilder().append("processSaveSuccess: Opening Plan for ID=").append(planId);
        viewModel.getValidator().setLoading(false);

        // Navigates to the saved plan's details with the id the save returned.
        navigation.showPlanDetails(planId, false,true);
    }

    private void updateNextLabel(int currentPage) {
        if (binding == null) {
            return;
        }
        // Page 2 is the last page, so its button reads finish and triggers the save.
        if (currentPage == 2) {
            binding.nextButton.setText(StringRes.finish);
        } else {
            binding.nextButton.setText(StringRes.next);
        }
    }

    private void initViewModel() {
        // The provider is scoped to this fragment, so the factory runs only the first time. After
        // the view is recreated, the same view model comes back, with the planId it was built
        // with.
        viewModel = new ViewModelProvider(this, PlanWizardViewModel.factoryFor(viewModelFactory, planId)).get(PlanWizardViewModel.class);
    }

    private static final String ARG_PLAN_ID = "ARG_PLAN_ID";

    /**
     * Throws when the host does not implement both AppNavigator and MainView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Either cast failing yields the rethrown ClassCastException, so a host missing either
            // interface fails at attach.
            navigation = (AppNavigator) context;
            control = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments planId stays null, and the view model then builds a new plan from
            // the user profile.
            planId = getArguments().getString(ARG_PLAN_ID);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = MainPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.hideProgress();
            progressDialog = null;
        }
        pagerAdapter = null;
        // Handlers that may still fire check binding, which becomes null here.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigation = null;
        control = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // control is set from attach to detach, which spans onResume; the bottom bar is hidden
        // while the wizard is shown.
        control.setBottomBarVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        progressDialog = new ScreenNavigator(requireActivity());
        // The view model must exist before the observers below subscribe to its LiveData.
        initViewModel();
        setupListeners();
        setupPager();
        observeAppBarLock();
        observeSaving();
        observeValidation();
        observePlanState();
    }
}
