/*
 * Shows the personal-best screen for one best type taken from the arguments: a header with name
 * and image, a workout chart switchable between four tabs, and a score and date summary. Hilt
 * fills the injected fields during onAttach, and onViewCreated then builds both ViewModels, wires
 * the toolbar, buttons and chart, and starts observing. Session results from the activity-scoped
 * MainViewModel push the UserBests into the fragment's ItemListViewModel, whose item list then
 * redraws the chart. View helpers return early when the binding is null.
 */
package app.viewmodel;

import app.res.ViewIds;

import app.crash.ReportingSink;
import app.statusbar.StatusBarStyler;
import app.ui.activity.StatLabels;
import app.ui.binding.ProfileBestsBinding;
import app.units.UnitFormatter;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;
import app.resources.StringResources;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.TrainingUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;
import java.util.Locale;

import org.brimeria.core.domain.model.auth.UserRoles;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;
import org.brimeria.core.shared.MainViewModel;

import bests2.UserBests;

import state.LoadState;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.google.android.material.transition.MaterialContainerTransform;

public class BestFragment extends BaseHiltFragment {

    // ── Injected fields (populated by Hilt) ─────────────────────────────
    ItemListViewModel.Factory viewModelFactory;
    StatusBarStyler      viewStateController;
    UnitFormatter        unitFormatter;
    ReportingSink errorHandler;

    // ── Navigation ──────────────────────────────────────────────────────
    private AppNavigator     navigation;
    private MainView mainControl;

    // ── Args ────────────────────────────────────────────────────────────
    private int bestType;

    // ── State ───────────────────────────────────────────────────────────
    private int selectedTab;

    // ── ViewModels ──────────────────────────────────────────────────────
    private MainViewModel mainViewModel;
    private ItemListViewModel bestViewModel;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private ProfileBestsBinding binding;

    public BestFragment() {
        super();
        // Tab 0 stays selected until a menu item picks another.
        selectedTab = 0;
    }

    private void initViewModel() {
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // bestType must already be read in onCreate, because this fragment-scoped ViewModel is
        // created with a factory for that type.
        bestViewModel = new ViewModelProvider(this, ItemListViewModel.createFactory(viewModelFactory, bestType)).get(ItemListViewModel.class);
    }

    // ────────────────────────────── Lifecycle ─────────────────────────

    @Override
    public void onAttach(Context context) {
        // The base class wraps the context and injects here, before the host casts, so injected
        // fields are ready by onCreate.
        super.onAttach(context);
        try {
            // The host must implement both navigation and main-view interfaces; a host lacking
            // either fails at attach time.
            navigation  = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainControl.setBottomBarVisible(false);
        viewStateController.setStatusBarTransparent(true);
        setSharedElementEnterTransition(new MaterialContainerTransform());
        if (getArguments() != null) {
            bestType = getArguments().getInt("ARG_BEST_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProfileBestsBinding.inflate(inflater, container, false);
        // Appends bestType to the string resource, so for type 3 the name ends in 3 and the
        // container transform pairs with the view that opened this best.
        binding.getRoot().setTransitionName(getString(StringResources.bestTransitionName) + bestType);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Callbacks that arrive after the views are gone see null and return.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigation  = null;
        mainControl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on resume so returning from another screen restores the hidden bottom bar and
        // transparent status bar.
        mainControl.setBottomBarVisible(false);
        viewStateController.setStatusBarTransparent(true);
        viewStateController.applyStatusBarStyle(false, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The ViewModels must exist before the observers, and the setup helpers use the binding
        // created in onCreateView.
        initViewModel();
        setupHeader();
        setupMenu();
        setupScrollControls();
        setupChart();
        observeLoadState();
        observeWorkouts();
    }

    // ────────────────────────────── Setup helpers ─────────────────────

    private void setupHeader() {
        binding.levelView.setText(WorkoutBests.getName(requireContext(), bestType));
        GlideHelper.requestsFor(requireContext())
                .load(WorkoutBests.getDrawable(bestType))
                 .diskCacheStrategy(DiskCacheStrategy.ALL).optionalCenterInside()
                 .format(DecodeFormat.PREFER_ARGB_8888).into(binding.avatarImage);
        binding.toolbar.setNavigationOnClickListener(this::onNavigateUp);
    }

    private void setupMenu() {
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    private void setupScrollControls() {
        // Passes every touch to the view's own onTouchEvent and reports the event consumed.
        binding.iconView.setOnTouchListener(BestFragment::forwardTouch);
        binding.tertiaryButton.setOnClickListener(this::onRecordsClick);
    }

    private void setupChart() {
        if (binding.toolbar.getOverflowIcon() != null) {
            binding.toolbar.getOverflowIcon().setTint(ContextCompat.getColor(requireContext(), android.R.color.white));
        }
        binding.bestsChart.setUnitSystem(unitFormatter);
        binding.bestsChart.setOpenWorkoutCallback(this::openWorkout);
        binding.primaryButton.setOnClickListener(this::scrollChartLeft);
        binding.secondaryButton.setOnClickListener(this::scrollChartRight);
        // The chart reports its visible range back through updateRange.
        binding.bestsChart.setOnVisibleRangeChangeListener(this::updateRange);
    }

    // ────────────────────────────── Callbacks ─────────────────────────

    private void openWorkout(String workoutUuid) {
        navigation.showWorkoutSummary(workoutUuid, true, true, false);
    }

    /**
     * Shifts the visible range one step back or forward; the chart then calls updateRange.
     */
    private void scrollChartLeft(View view) { binding.bestsChart.shiftRange(-1); }
    private void scrollChartRight(View view) { binding.bestsChart.shiftRange(1); }

    private void updateRange(String label, boolean canScrollRight, boolean canScrollLeft) {
        binding.titleView.setText(label);
        // Each button's enabled state is the inverse of the flag passed for it.
        binding.primaryButton.setEnabled(!canScrollRight);
        binding.secondaryButton.setEnabled(!canScrollLeft);
    }

    private static boolean forwardTouch(View v, MotionEvent event) {
        v.onTouchEvent(event);
        return true;
    }

    private void onRecordsClick(View view) { navigation.showPremiumPurchase(true); }

    private boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Four menu ids map to tabs 0 through 3; other ids return false, leaving the click
        // unconsumed.
        if (id == ViewIds.menuFirstTab) { selectTab(0); return true; }
        if (id == ViewIds.menuSecondTab) { selectTab(1); return true; }
        if (id == ViewIds.menuThirdTab) { selectTab(2); return true; }
        if (id == ViewIds.menuFourthTab) { selectTab(3); return true; }
        return false;
    }

    private void onNavigateUp(View view) {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    // ────────────────────────────── Observers ──────────────────────────

    private void observeLoadState() {
        mainViewModel.getSession().getResult().observe(getViewLifecycleOwner(), value -> {
            LoadState loadState = (LoadState) value;
            // Status 0 reports the attached error, or a NullPointerException when there is none.
            // Status 1 does nothing. Status 2 forwards a present result through
            // RecordSelectionConsumer, or reports a NullPointerException when the result is
            // absent. Other statuses are ignored.
            switch (loadState.status) {
                case 0: reportError((Throwable) loadState.getError().orElse(new NullPointerException())); break;
                case 1: onLoadComplete(); break;
                case 2:
                    BestFragment fragment = this;
                    loadState.getResult().ifPresentOrElse(new RecordSelectionConsumer(this), fragment::reportNullError);
                    break;
            }
        });
    }

    private void observeWorkouts() {
        // Each new item list redraws the chart for the current tab and refreshes the
        // access-dependent controls.
        bestViewModel.getItemsLiveData().observe(getViewLifecycleOwner(), workouts -> applyWorkouts((List) workouts));
    }

    private void applyWorkouts(List workouts) {
        updateList(workouts);
        // Full controls appear with premium access, an admin or tester role, or for best type 4.
        updateControlVisibility(hasFullAccess() || bestType == 4);
    }

    private void onLoadComplete() {}

    private void onRecordSelected(UserBests bests) {
        // Setting the items fires observeWorkouts, which redraws the chart; the summary is updated
        // directly afterwards.
        bestViewModel.setItemsFromMap(bests.getAllBestsByType());
        updateSummary(bests);
    }

    private void updateList(List workouts) {
        if (binding == null) return;

        // Tabs 0 and 1 hide the scroll buttons but keep their space; tabs 2 and 3 show them.
        if (selectedTab == 0 || selectedTab == 1) {
            binding.primaryButton.setVisibility(View.INVISIBLE);
            binding.secondaryButton.setVisibility(View.INVISIBLE);
        } else {
            binding.primaryButton.setVisibility(View.VISIBLE);
            binding.secondaryButton.setVisibility(View.VISIBLE);
        }

        // Indexed by tab, so the labels array needs at least four entries.
        binding.titleView.setText(StatLabels.labels(requireContext())[selectedTab]);
        binding.bestsChart.setWorkouts(workouts, selectedTab, unitFormatter);
    }

    private void selectTab(int tab) {
        selectedTab = tab;
        // Redraws from the ViewModel's current items instead of waiting for new data.
        updateList(bestViewModel.getItems());
        updateControlVisibility(hasFullAccess() || bestType == 4);
    }

    private void updateControlVisibility(boolean isPremior) {
        if (binding == null) return;
        // Full access removes the icon, subtitle and tertiary button; without it all three show.
        binding.iconView.setVisibility(isPremior ? View.GONE : View.VISIBLE);
        binding.subtitleView.setVisibility(isPremior ? View.GONE : View.VISIBLE);
        binding.tertiaryButton.setVisibility(!isPremior ? View.VISIBLE : View.GONE);
    }

    private void updateSummary(UserBests bests) {
        if (binding == null) return;

        UserBest matching = null;
        if (bests.getBestsOfTheBests() != null) {
            // Takes the first best whose type equals bestType, or null when none match.
            matching = (UserBest) bests.getBestsOfTheBests().stream()
                    .filter(new BestTypeFilter(this)).findFirst().orElse(null);
        }

        // No match clears the score. A time-type best shows its distance, and a distance-type best
        // shows its duration. Any other type leaves the previous text.
        if (matching == null) {
            binding.scoreView.setText("");
        } else if (WorkoutBests.isTimeBest(matching.getType())) {
            binding.scoreView.setText(unitFormatter.formatDistance(matching.getDistance(), true));
        } else if (WorkoutBests.isDistanceBest(matching.getType())) {
            String label = TrainingUtils.formatDuration(matching.getDuration());
            binding.scoreView.setText(label);
        }

        if (matching == null) {
            binding.nameView.setText("");
        } else {
            // Long localized date in the device's default locale and time zone.
            binding.nameView.setText(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
                    .withLocale(Locale.getDefault()).withZone(ZoneId.systemDefault())
                    .format(matching.getDate()));
        }
    }

    // ────────────────────────────── Helpers ────────────────────────────

    private boolean matchesBestType(UserBest userBest) { return userBest.getType() == bestType; }

    // Entry points used by RecordSelectionConsumer and BestTypeFilter.
    public static boolean filterBestType(BestFragment fragment, UserBest userBest) {
        return fragment.matchesBestType(userBest);
    }

    public static void applyBests(BestFragment fragment, UserBests bests) {
        fragment.onRecordSelected(bests);
    }

    private boolean hasFullAccess() {
        // A LiveData holds null before its first value, and null counts as no access.
        Boolean premiumActive = (Boolean) mainViewModel.getPremiumActiveLive().getValue();
        UserRoles userRoles = (UserRoles) mainViewModel.getRolesLive().getValue();
        return (premiumActive != null && premiumActive) || (userRoles != null && (userRoles.isAdmin() || userRoles.isTester()));
    }

    /**
     * Errors go only to the injected reporting sink; nothing is shown to the user.
     */
    private void reportError(Throwable error) { errorHandler.recordException(error); }
    private void reportNullError() { reportError(new NullPointerException()); }

    // ────────────────────────────── Factory ────────────────────────────

    public static BestFragment newInstance(int bestType) {
        BestFragment fragment = new BestFragment();
        Bundle args = new Bundle();
        // Fragment arguments survive recreation, and onCreate reads this same key back.
        args.putInt("ARG_BEST_TYPE", bestType);
        fragment.setArguments(args);
        return fragment;
    }
}
