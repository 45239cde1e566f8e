/*
 * Displays one plan as a tabbed pager with a collapsing app bar, a toolbar menu for share, edit
 * and delete, and a floating action button. The host activity, cast in onAttach, supplies
 * navigation and the bottom bar, while injected fields supply the view-model factory, error
 * reporter and status-bar styler. onCreate reads the plan id, and onCreateView builds the view,
 * view models and pager, then observes PlanViewModel's state. A loaded Pair reaches bindPlan
 * through ResultConsumer and deliverPlan, which set the title and menu. View references are
 * dropped in onDestroyView and host references in onDetach.
 */
package app.plan2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import app.crash.ReportingSink;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.layoutbinding.TabbedPagerBinding;
import app.navigation.ProgressIndicator;
import app.res2.StringIds;
import app.res2.ViewIds;
import app.result.Result;
import app.screen.ScreenNavigator;
import state.LoadState;
import app.statusbar.StatusBarStyler;
import app.ui.helpers.FragmentMessages;
import app.ui.helpers.LiveDataObservers;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreException;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.utils.links.DeepLinkResolver;

/**
 * Shows one plan in a tabbed pager. The plan id comes from the arguments set by newInstance, and
 * the host activity must implement AppNavigator and MainView.
 */
public class PlanFragment extends HiltFragment {

    private final static String ARG_PLAN_ID = "ARG_PLAN_ID";
    private String planId;

    // fields
    private AppNavigator navigation;
    private MainView mainControl;
    /**
     * Package-private so PlanFragmentFieldInjector can assign it. It must be set before
     * onCreateView reaches initViewModel.
     */
    PlanViewModel.Factory viewModelFactory;
    private PlanViewModel planViewModel;
    ReportingSink errorReporter;
    private MainViewModel mainViewModel;
    private ProgressIndicator progressBar;

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can run outside that
     * window check it for null.
     */
    private TabbedPagerBinding binding;
    private Context context;
    StatusBarStyler statusBarColorController;
    private PlanPagerAdapter pagerAdapter;

    public PlanFragment() {
    }

    /**
     * The id is stored in the arguments Bundle, so it survives when the system recreates the
     * fragment through the empty constructor.
     */
    public static PlanFragment newInstance(final String param1) {
        PlanFragment fragment = new PlanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAN_ID, param1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        // super.onAttach performs the Hilt injection, so the injected fields are set once it
        // returns.
        super.onAttach(context);

        this.context = context;

        // A host lacking either interface fails here with a described ClassCastException instead
        // of a later NullPointerException.
        try {
            navigation = (AppNavigator) context;
            mainControl = (MainView) context;
            progressBar = new ScreenNavigator(requireActivity());
        } catch (final ClassCastException castException) {
            /** The activity does not implement the listener. */
            throw new ClassCastException(context
                    + " must implement MainNavigation and MainControl and progressBar");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // planId stays null when no arguments were set, and that null then goes to the view
            // model factory and the pager adapter.
            planId = getArguments().getString(ARG_PLAN_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        boolean shouldAttachParent = false;
        binding = TabbedPagerBinding.inflate(inflater, container, shouldAttachParent);
        final CoordinatorLayout root = binding.getRoot();

        // Every setup step reads views from the binding inflated above. initViewModel must come
        // before observeState, which subscribes to planViewModel.
        mainControl.setBottomBarVisible(false);
        setupToolbar();
        initViewModel();
        setupViewPager();
        setupBackButton();
        observeState();

        return root;
    }

    private void observeState() {
        // Using the view lifecycle owner stops delivery after onDestroyView, so handleState is not
        // run against a cleared binding.
        planViewModel.getState()
                .observe(getViewLifecycleOwner(), loadState -> handleState((LoadState) loadState));
    }

    /** Status 0 is an error, 1 is loading and 2 carries the loaded data. */
    private void handleState(final LoadState loadState) {
        // Status 2 with data passes the Pair to ResultConsumer. Status 2 without data, like status
        // 0 without an error, goes to processOnError with a NullPointerException. Any other status
        // is ignored.
        final int status = loadState.status;
        if (status == 0) {
            processOnError((Throwable) loadState.getError().orElse(new NullPointerException()));
        } else if (status == 1) {
            processOnLoading();
        } else if (status == 2) {
            loadState.getData().ifPresentOrElse(new ResultConsumer(this),
                    () -> processOnError(new NullPointerException()));
        }
    }

    /** Customize toolbar behavior based on scroll event and navigation behavior. */
    private void setupToolbar() {
        binding.appBar.setExpanded(true);
        binding.appBar.addOnOffsetChangedListener(this::onOffsetChanged);
        binding.toolbar.setNavigationOnClickListener(this::onNavigateUpClicked);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    /** Initializes the view models. */
    private void initViewModel() {
        // Activity-scoped, so this is the same MainViewModel the host and sibling fragments get.
        // It provides the user checked in updateMenuVisibility.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        final ViewModelProvider.Factory planViewModelFactoryAdapter =
                PlanViewModel.factoryFor(viewModelFactory, planId);
        // Fragment-scoped, so the view model and its load survive configuration changes. The
        // planId-bound factory runs only when no instance exists yet.
        planViewModel = new ViewModelProvider(this, planViewModelFactoryAdapter)
                .get(PlanViewModel.class);
    }

    /** Initialize adapter inside the viewpager inside the scrollable content. */
    private void setupViewPager() {
        pagerAdapter = new PlanPagerAdapter(this, planId);
        binding.pager.setAdapter(pagerAdapter);

        // keep the tabs and the pager in sync
        new TabLayoutMediator(binding.tabs,
                binding.pager,
                this::configureTab).attach();
    }

    /** Hooks up the floating action button. */
    private void setupBackButton() {
        binding.fab.setOnClickListener(this::onFabClicked);
    }

    private void handlePlanResult(final Pair pair) {
        // Only pair.first is used. The second value zipped by the view model is ignored here.
        final Plan plan = (Plan) pair.first;
        bindPlan(plan);
    }

    private void bindPlan(final Plan plan) {
        final String authorId = plan.getUserId();
        updateMenuVisibility(authorId);
        updateTitle(plan);
    }

    private void handleShareResult(final Result result) {
        // A success with a null value is handled like a failure: it shows a generic snackbar, and
        // the error is recorded only if one is present.
        if (result.isSuccess() && result.value != null) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, result.value.toString());
            startActivity(Intent.createChooser(shareIntent,
                    getString(StringIds.shareChooserTitle)));
        } else {
            FragmentMessages.postSnackbar(this, StringIds.genericErrorMessage);
            if (result.error != null) {
                FirebaseCrashlytics.getInstance().recordException(result.error);
            }
        }
    }

    private void configureTab(final TabLayout.Tab tab, final int position) {
        final String title = pagerAdapter.getPageTitle(position);
        tab.setText(title);
    }

    private void onOffsetChanged(
            final AppBarLayout appBar, final int verticalOffset) {
        // The listener can fire after onDestroyView cleared the binding, so it returns early
        // instead of touching views.
        if (binding == null || appBar == null) {
            // short circuit right now
            return;
        }
        // At offset 0 the bar is fully expanded and not lifted. Any scroll gives a nonzero offset
        // and lifts it. The bar's solid colour is then copied to the status bar and tabs so they
        // match.
        final boolean shadowIsAnchor = verticalOffset != 0;
        appBar.setLifted(shadowIsAnchor);
        final int solidColor = appBar.getSolidColor();
        statusBarColorController.setStatusBarColor2(solidColor);
        binding.tabs.setBackgroundColor(solidColor);
    }

    private void updateTitle(final Plan plan) {
        if (binding == null) {
            return;
        }

        binding.toolbar.setTitle(plan.getBestPlanName());
    }

    private void updateMenuVisibility(final String creatorId) {
        // With no user or no view, the menu items keep their inflated visibility.
        if (mainViewModel.getUser() == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Edit and delete are shown only when the plan's author id equals the current user's id.
        final boolean allowed = creatorId.equals(mainViewModel.getUser().getUserId());
        binding.toolbar.getMenu().findItem(ViewIds.actionEdit).setVisible(allowed);
        binding.toolbar.getMenu().findItem(ViewIds.actionDelete).setVisible(allowed);
    }

    private void showDeleteDialog() {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(getString(StringIds.deleteDialogTitle));
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> onDeleteConfirmed(dialog, which));
        // A null listener means cancel just dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void onDeleteConfirmed(final DialogInterface dialog, final int which) {
        // The indicator is hidden again in handleDeleteResult, for both success and failure.
        progressBar.showProgress();

        LiveDataObservers.observeOnce(getViewLifecycleOwner(),
                planViewModel.getPlanLiveData(planId),
                result -> handleDeleteResult((Result) result));
    }

    private void handleDeleteResult(final Result result) {
        progressBar.hideProgress();

        if (result.isSuccess()) {
            FragmentMessages.postWarningSnackbar(this, StringIds.planDeletedMessage);
            navigation.showPlanLibrary();
            new StringBuilder().append("Deleting plan: ").append(planId);
        } else {
            FragmentMessages.postSnackbar(this, StringIds.cannotDeletePlanMessage);
            if (result.error != null) {
                FirebaseCrashlytics.getInstance().recordException(result.error);
                new StringBuilder().append("Cannot delete plan: ").append(planId);
            }
        }
    }

    private boolean onMenuItemSelected(final MenuItem item) {
        // Returning true marks the item as handled. Unknown ids return false so other handlers may
        // take them.
        if (item.getItemId() == ViewIds.actionShare) {
            sharePlan();
            return true;
        } else if (item.getItemId() == ViewIds.actionEdit) {
            navigation.showPlanWizard(planId, true);
            return true;
        } else if (item.getItemId() == ViewIds.actionDelete) {
            showDeleteDialog();
            return true;
        }

        return false;
    }

    private void onNavigateUpClicked(final View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void sharePlan() {
        final DeepLinkResolver resolver = new DeepLinkResolver();

        // The resolver gets the Context saved in onAttach and reports back through
        // handleShareResult.
        resolver.resolveLink(context, planId, this::handleShareResult);
    }

    private void onFabClicked(View view) {
        navigation.showStartPlan(planId, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            final int statusBarColor = binding.appBar.getSolidColor();
            statusBarColorController.setStatusBarColor2(statusBarColor);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing view references lets the old view hierarchy be collected while the fragment
        // instance stays on the back stack.
        pagerAdapter = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Host references are cleared so the fragment does not hold on to the detached activity.
        navigation = null;
        mainControl = null;
        progressBar = null;
        context = null;
    }

    private void processOnLoading() {
    }

    private void processOnError(final Throwable throwable) {
        // A Firestore UNAVAILABLE code gets an informational snackbar and is not reported. Any
        // other error is reported through errorReporter. Both paths then pop the back stack,
        // leaving this screen.
        if ((throwable instanceof FirebaseFirestoreException)
                && ((FirebaseFirestoreException) throwable).getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
            FragmentMessages.postInfoSnackbar(this, StringIds.serviceUnavailableMessage);
        } else {
            FragmentMessages.postSnackbar(this, StringIds.genericErrorMessage);
            errorReporter.recordException(throwable);
        }
        getParentFragmentManager().popBackStack();
    }

    /**
     * Static entry point that lets ResultConsumer reach the private handlePlanResult.
     */
    public static void deliverPlan(final PlanFragment fragment, final Pair resource) {
        fragment.handlePlanResult(resource);
    }
}
