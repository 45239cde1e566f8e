/*
 * Shows the user's workout history as tabs in a ViewPager2, backed by HistoryTabsViewModel.
 * onViewCreated looks up the views, gets the view model, builds the pager and then observes three
 * LiveData streams. The search state can redirect navigation, the loaded UserHistory fills the
 * adapter's years, and the tab list toggles local workouts. The host activity supplies
 * AppNavigator and MainView, which are taken in onAttach and dropped in onDetach. View references
 * are released in onDestroyView.
 */
package org.brimeria.basic.history;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import app.history.HistoryPagerAdapter;
import app.history.SearchState;

import java.util.List;
import java.util.Objects;

import org.brimeria.core.domain.model.user.UserHistory;

import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import app.result.Result;

import app.ui.helpers.FragmentMessages;

public class HistoryFragment extends HiltFragmentBase {
    /**
     * Package-visible so HistoryFragmentInjector can assign it. onResume uses it, so it must be
     * set by then.
     */
    AnalyticsTracker analytics;
    private HistoryTabsViewModel viewModel;
    private HistoryPagerAdapter tabAdapter;
    private TabLayoutMediator tabMediator;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * A SearchState built from the last state applyState handled. It is compared with the next
     * one, so a filter only triggers navigation when its first value changes.
     */
    private SearchState cachedState;
    private AppNavigator mainControl;
    private MainView navigator;

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabTitle(position));
    }

    /**
     * Before setupPager creates tabAdapter, updates are ignored. A non-empty list turns local
     * workouts on, and an empty list turns them off.
     */
    private void applyTabs(List years) {
        if (tabAdapter != null) {
            tabAdapter.setLocalWorkouts(!years.isEmpty());
            updateTabVisibility();
        }
    }

    /**
     * Example: the filter's first value changes from null to a non-empty id, with second TRUE. The
     * summary opens with fromDb true, goBack true and clear false, and the view model's filter is
     * reset with setFilter(null, null). The compact and pager flags are checked on every update,
     * not only on changes. A set pager flag calls showHistory, which clears the stack and replaces
     * this fragment.
     */
    private void applyState(SearchState state) {
        if ((cachedState == null || !Objects.equals(cachedState.getFilter().first, state.getFilter().first))) {
            // A null or empty id leaves the filter in place and opens nothing.
            if (state.getFilter().first != null && !((String) state.getFilter().first).isEmpty()) {
                mainControl.showWorkoutSummary((String) state.getFilter().first, (Boolean) state.getFilter().second, true, false);
                viewModel.setFilter(null, null);
            }
        }
        if (state.isDisplayCompact()) {
            mainControl.showRunner();
        }
        if (state.isPagerEnabled()) {
            mainControl.showHistory();
        }
        cachedState = new SearchState(state);
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    private void observeTabs() {
        LiveData data = viewModel.getTabs();
        data.observe(getViewLifecycleOwner(), value -> {
            List years = (List) value;
            applyTabs(years);
        });
    }

    private void observeState() {
        LiveData data = viewModel.getSelection();
        data.observe(getViewLifecycleOwner(), state -> applyState((SearchState) state));
    }

    private void updateTabVisibility() {
        if (tabAdapter != null && tabLayout != null) {
            // When the adapter reports a placeholder year, the tab strip stays in the layout but
            // turns invisible and unselected.
            boolean eventsMode = tabAdapter.hasPlaceholderYear();
            tabLayout.setSelected(!eventsMode);
            tabLayout.setVisibility(eventsMode ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(HistoryTabsViewModel.class);
        viewModel.loadHistory();
    }

    private String tabTitle(int position) {
        if (tabAdapter == null) {
            return "";
        }
        // 9999 marks the placeholder tab that has no real year
        if (tabAdapter.getItemId(position) == 9999L) {
            // Any other id is shown as its number in text.
            return getString(StringIds2.placeholderYearTitle);
        }
        return String.valueOf(tabAdapter.getItemId(position));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both AppNavigator and MainView; otherwise attaching fails with
        // ClassCastException.
        try {
            mainControl = (AppNavigator) context;
            navigator = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.historyTabs, container, false);
        return view;
    }

    /**
     * The mediator is detached and the pager's adapter cleared before the view goes, because both
     * hold the old views. tabAdapter itself stays until the next setupPager replaces it.
     */
    @Override
    public void onDestroyView() {
        if (tabMediator != null) {
            tabMediator.detach();
            tabMediator = null;
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        tabLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // After this, mainControl and navigator are null until the next attach, and applyState and
        // onViewCreated need them non-null.
        super.onDetach();
        mainControl = null;
        navigator = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("HistoryTabs", "HistoryTabs");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // navigator is used at once, so this requires the host captured in onAttach.
        navigator.setBottomBarVisible(true);
        navigator.showPage(0);
        tabLayout = (TabLayout) view.findViewById(ViewIds.historyTabLayout);
        viewPager = (ViewPager2) view.findViewById(ViewIds.historyViewPager);
        // The view model must exist before setupPager and the observers, and setupPager runs
        // before the observers are registered. That way tabAdapter is already set when any
        // observer fires.
        initViewModel();
        setupPager();
        observeState();
        observeHistory();
        observeTabs();
    }

    private void observeHistory() {
        LiveData data = viewModel.getHistory();
        data.observe(getViewLifecycleOwner(), r -> handleHistoryResult((Result) r));
    }

    private void setupPager() {
        // With the fragment not added or a view missing, no adapter or mediator is created. The
        // observers then skip their adapter updates.
        if (!isAdded() || viewPager == null || tabLayout == null) {
            return;
        }
        tabAdapter = new HistoryPagerAdapter(this);
        viewPager.setAdapter(tabAdapter);
        updateTabVisibility();
        // Tab labels are computed per position through configureTab and tabTitle.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position));
        tabMediator.attach();

    }

    /**
     * A success with a value fills the adapter's years. A Firestore UNAVAILABLE error only shows a
     * snackbar, and every other error goes to Crashlytics. A result with neither a value nor an
     * error, such as a success carrying null, is reported as an unexpected error.
     */
    private void handleHistoryResult(Result result) {
        if (result.isSuccess() && result.value != null) {
            if (tabAdapter != null) {
                tabAdapter.setYears((UserHistory) result.value);
                updateTabVisibility();
            }
        } else if (result.error != null) {
            if (result.error instanceof FirebaseFirestoreException) {
                FirebaseFirestoreException error = (FirebaseFirestoreException) result.error;
                if (error.getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
                    FragmentMessages.postInfoSnackbar(this, StringIds2.errorServiceUnavailable);
                    return;
                }
            }
            FirebaseCrashlytics.getInstance().recordException(result.error);
        } else {
            String message = "getUserHistory: Unexpected error. UserHistory=" + result.value;
            FirebaseCrashlytics.getInstance().recordException(new Exception(message));
        }
    }
}
