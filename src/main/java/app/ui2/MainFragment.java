/*
 * Shows the user's bests in a RecyclerView under a toolbar. MainFragmentBinder sets the injected
 * fields during attach, and the host activity supplies navigation and bottom-bar control.
 * onViewCreated wires the activity-scoped MainViewModel, the toolbar, the menu and the adapter,
 * then observes the session result. Each LoadState is handled there: errors go to the
 * ReportingSink, and data reaches deliverWorkouts through ResultConsumer and dispatchBests. Clicks
 * on rows and on the toolbar action call AppNavigator.
 */
package app.ui2;


import java.util.Comparator;
import app.res.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.RecyclerToolbarBinding;

import app.view.contract.MainView;
import app.view.contract.AppNavigator;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.List;

import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.shared.MainViewModel;

import app.statusbar.StatusBarStyler;
import app.units.UnitFormatter;
import app.crash.ReportingSink;
import app.ui.helpers.UiUtils;

import bests2.UserBests;

import state.LoadState;

/**
 * Main screen with recycler view and toolbar
 */
public class MainFragment extends HiltBaseFragment {

    /**
     * This and the next two fields are package-private so MainFragmentBinder can assign them. They
     * are set during injection, before onViewCreated and onResume use them.
     */
    UnitFormatter distanceFormatter;

    ReportingSink errorHandler;

    StatusBarStyler toolbarElevation;

    private AppNavigator navigation;

    private MainView control;

    private MainViewModel viewModel;

    private HistoryAdapter adapter;

    private RecyclerToolbarBinding binding;

    /**
     * Must run after onCreateView, because requireNonNull throws if binding is null.
     */
    private void setupToolbar() {
        Objects.requireNonNull(binding);
        binding.appBar.addLiftOnScrollListener(this::onElevationChanged);
        if (binding.toolbar.getOverflowIcon() != null) {
            binding.toolbar.getOverflowIcon().setTint(
                    UiUtils.getThemeColor(requireContext(), android.R.attr.textColorPrimary));
        }
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.toolbarAction) {
            navigation.showExcludedWorkouts(true);
            return true;
        }
        return false;
    }

    private void onItemClick(View view, UserBest item) {
        navigation.showBest(item.getType(), true, view);
    }

    /**
     * Only the first value, passed on as the scrim amount, is used.
     */
    private void onElevationChanged(float i, int i1) {
        toolbarElevation.setStatusBarScrim(i);
    }

    private void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void reportMissingData() {
        reportError(new NullPointerException());
    }

    /**
     * Status 1 and any unlisted code do nothing. Status 0 without an error object is reported as a
     * NullPointerException.
     */
    private void handleState(final LoadState state) {
        // code 0 carries an error, code 2 carries the data
        switch (state.status) {
            case 0:
                reportError((Throwable) state.getError().orElse(new NullPointerException()));
                break;
            case 1:
                onLoaded();
                break;
            case 2:
                // Data present is passed on through ResultConsumer to deliverWorkouts. Empty data
                // is reported as a NullPointerException.
                state.getData().ifPresentOrElse(new ResultConsumer(this), this::reportMissingData);
                break;
        }
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    private void observeState() {
        // Using the view lifecycle owner removes the observer when the view is destroyed, before
        // onDestroyView clears adapter.
        viewModel.getSession().getResult().observe(getViewLifecycleOwner(),
                state -> handleState((LoadState) state));
    }

    private void reportError(Throwable error) {
        errorHandler.recordException(error);
    }

    private void onLoaded() {
        // do nothing
    }

    /**
     * A null list clears the adapter. Otherwise entries are sorted by ascending duration, so
     * durations 300 and 120 are shown as 120 then 300.
     */
    private void deliverWorkouts(UserBests value) {
        if (value.getBestsOfTheBests() == null) {
            adapter.submitList(null);
        } else {
            var items = (List) value.getBestsOfTheBests().stream()
                    .sorted(Comparator.comparingInt(UserBest::getDuration))
                    .collect(Collectors.toList());
            adapter.submitList(items);
        }
    }

    public static void dispatchBests(MainFragment fragment, UserBests bests) {
        fragment.deliverWorkouts(bests);
    }

    private void initRecyclerView() {
        Objects.requireNonNull(binding);
        adapter = new HistoryAdapter(new HistoryAdapter.DiffCallback(),
                distanceFormatter, this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViewModel() {
        // Scoped to the activity, so fragments of the same activity share this ViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

    /**
     * super.onAttach performs injection first. A host missing either interface then fails here
     * with the message below.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement both AppNavigator and MainView. Otherwise attaching fails
            // with the message below.
            navigation = (AppNavigator) context;
            control = (MainView) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = (binding = RecyclerToolbarBinding.inflate(inflater, container, false)).getRoot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Both are rebuilt in onViewCreated. Clearing them stops the fragment holding views it no
        // longer shows.
        adapter = null;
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
        if (binding != null) {
            toolbarElevation.setStatusBarScrim(binding.appBar.getElevation());
        }
        // control is assumed non-null here, since onResume runs only between onAttach and
        // onDetach.
        control.setBottomBarVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The enter transition waits until after the first posted frame so the list can lay out.
        // The init calls that follow need binding, and the adapter must exist before observeState
        // delivers data.
        postponeEnterTransition();
        view.post(this::startPostponedEnterTransition);
        initViewModel();
        setupToolbar();
        setupMenu();
        initRecyclerView();
        observeState();
    }

    private void setupMenu() {
        Objects.requireNonNull(binding);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

}
