/*
 * Shows the plan library as category tabs over a ViewPager2, with a floating button for creating a
 * plan. onAttach takes the navigation and main-view contracts from the host activity. onCreateView
 * inflates the layout, gets the activity-wide MainViewModel and a fragment-scoped
 * PlanLibraryTabsViewModel, then wires tabs, listeners and LiveData observers in a fixed order. A
 * non-null search query opens plan details and is cleared. The button opens the plan wizard only
 * when the user is below a plan limit set by role and subscription. onDestroyView releases view
 * references and listeners, and onDetach drops the host contracts.
 */
package org.brimeria.plan.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import app.result.Result;

import ls.PlanLibraryPagerAdapter;

import app.RemoteConfigHelper;

import org.brimeria.core.domain.model.auth.UserRoles;
import org.brimeria.core.domain.model.shared.WorkoutCategories;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.shared.MainViewModel;

import app.ui.helpers.LiveDataObservers;

import analytics.AnalyticsTracker;

import app.res2.LayoutIds2;
import app.res2.StringIds;
import app.res2.ViewIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PlanLibraryFragment extends HiltFragment {
    private MainViewModel mainViewModel;
    /**
     * Package-private so PlanLibraryFragmentInjector can set it during injection in onAttach.
     */
    AnalyticsTracker analytics;
    private FloatingActionButton fab;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private TabLayoutMediator tabLayoutMediator;
    private MainView mainControl;
    private PlanLibraryTabsViewModel tabsViewModel;
    private AppNavigator navigation;
    private FloatingActionButton.OnVisibilityChangedListener fabVisibilityListener;
    /**
     * Created by setupListeners, which must run before setupViewPager, or no tab listener is
     * added.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public PlanLibraryFragment() {
    }

    private void setupViewPager() {
        PlanLibraryPagerAdapter adapter
                = new PlanLibraryPagerAdapter(this.getChildFragmentManager(), this.getViewLifecycleOwner().getLifecycle());
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);

        if (tabSelectedListener != null) {
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

        tabLayout.setSelected(true);

        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> configureTab(tab, position));

        // attach creates one tab per adapter page and labels each one through configureTab.
        tabLayoutMediator.attach();
    }

    /**
     * The first match wins: no user gives false, an admin gives true, and a tester uses the
     * premium limit. After that, a premium subscription uses the premium limit and anything else
     * uses the free limit. For example, a free user with 3 plans and a free limit of 3 gets false,
     * since 3 < 3 fails.
     */
    private boolean isBelowPlanLimit(UserProfile user) {
        // Both values are read directly from LiveData and may be null before loading; null roles
        // skip the role checks, and a null premium flag counts as free.
        UserRoles roles = (UserRoles) mainViewModel.getRolesLive().getValue();
        Boolean isPremiumUser = (Boolean) mainViewModel.getPremiumActiveLive().getValue();

        if (user == null) {
            return false;
        }

        if (roles != null && roles.isAdmin()) {
            return true;
        }

        if (roles != null && roles.isTester()) {
            int limit = RemoteConfigHelper.getPremiumPlanCountLimit();
            return user.getPlans() < limit;
        }

        if (isPremiumUser != null && isPremiumUser) {
            int limit = RemoteConfigHelper.getPremiumPlanCountLimit();
            new StringBuilder().append("isUserBelowPlanLimitCount: User has active subscription and ")
                    .append(user.getPlans()).append(" plans. Current plan limit for Premium users: ").append(limit);
            return user.getPlans() < limit;
        } else {
            int limit = RemoteConfigHelper.getFreePlanCountLimit();
            new StringBuilder().append("isUserBelowPlanLimitCount: User have no active subscription and ")
                    .append(user.getPlans()).append(" plans. Current plan limit for Premium users: ").append(limit);
            return user.getPlans() < limit;
        }
    }

    private void handleFeaturedPlans(Result result) {
        // Any failure or null value is only recorded as a non-fatal exception, and the featured
        // list keeps its previous value.
        if (result.isSuccess() && result.value != null) {
            new StringBuilder().append("getFeaturedPlans: Received: ").append(((List) result.value).size())
                    .append(" featured plans");
            tabsViewModel.setFeaturedPlanList((List) result.value);
            return;
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("getFeaturedPlans: Cannot get featured plans"));
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // position indexes the localized category names, so the adapter must not have more pages
        // than there are names.
        tab.setText(WorkoutCategories.getLibraryCategoryNames(this.requireContext())[position]);
    }

    private void navigateToSearch(String search) {
        if (search != null) {
            // Clearing to null, which navigateToSearch ignores, keeps a newly attached observer
            // from receiving the same query and navigating again.
            tabsViewModel.setSearchQuery(null);
            navigation.showPlanDetails(search, true, false);
        }
    }

    private void onFabClick(View v) {
        onCreatePlanClicked();
    }

    public static PlanLibraryFragment newInstance() {
        return new PlanLibraryFragment();
    }

    private void observeSearchQuery() {
        tabsViewModel.getSearchQuery().observe(getViewLifecycleOwner(), search -> navigateToSearch((String) search));
    }

    private void onCreatePlanClicked() {
        UserProfile user = mainViewModel.getUser();
        if (isBelowPlanLimit(user)) {
            navigation.showPlanWizard(null, true);
        } else {
            showPlanLimitDialog();
        }
    }

    private void initViewModel() {
        // MainViewModel is scoped to the activity; the tabs ViewModel is scoped to this fragment
        // and outlives its view.
        mainViewModel = new ViewModelProvider(this.requireActivity()).get(MainViewModel.class);
        tabsViewModel = new ViewModelProvider(this).get(PlanLibraryTabsViewModel.class);
        tabsViewModel.loadCategories();
    }

    private void observeFeaturedPlans() {
        // This observer is not tied to the view lifecycle; its handler touches only the ViewModel,
        // not views.
        LiveDataObservers.observeOnceForever(tabsViewModel.loadCategories(), result -> handleFeaturedPlans((Result) result));
    }

    private void setupListeners() {
        fabVisibilityListener = new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onHidden(FloatingActionButton fab) {
                // Showing the button again once it is hidden makes a tab change play a
                // hide-then-show animation on it.
                fab.show();
            }
        };

        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                fab.hide(fabVisibilityListener);
            }
        };
    }

    public void showPlanLimitDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(StringIds.planLimitMessage);
        // A null listener lets OK simply dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement both AppNavigator and MainView. Otherwise attach fails
        // with a ClassCastException naming the context.
        try {
            navigation = (AppNavigator) context;
            mainControl = (MainView) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds2.planLibrary, container, false);

        // mainControl is set only between onAttach and onDetach, so it is non-null here.
        mainControl.setBottomBarVisible(true);
        mainControl.showPage(0);

        tabLayout = view.findViewById(ViewIds.planLibraryTabLayout);
        viewPager = view.findViewById(ViewIds.planLibraryViewPager);
        fab = view.findViewById(ViewIds.planLibraryFab);

        // Order matters: the listeners must exist before setupViewPager registers the tab
        // listener, and the ViewModels must exist before the observers use them.
        initViewModel();
        setupListeners();
        setupViewPager();
        observeSearchQuery();
        observeFeaturedPlans();

        fab.setOnClickListener(v -> onFabClick(v));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching the mediator and clearing the adapter and listeners lets the old view
        // hierarchy be released while the fragment instance lives on.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
            tabLayoutMediator = null;
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (fab != null) {
            fab.setOnClickListener(null);
            fab = null;
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host references keeps a detached fragment from holding the activity.
        navigation = null;
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Injection in onAttach has set analytics by the time this runs.
        analytics.trackScreen("PlanLibraryTabs", "PlanLibraryTabs");
    }
}
