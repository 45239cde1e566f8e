/*
 * Shows a plan's rating header and its paged reviews in a single RecyclerView. After injection the
 * view is created: the plan ViewModel is fetched from the parent fragment, a ConcatAdapter of the
 * header adapter and the review adapter is set up, and the plan state is observed. When the state
 * reports a loaded plan, the plan's cached rating is sent to the header adapter and its paged
 * reviews to the review adapter. Clicking the header's add action opens the plan rating screen
 * through the host's AppNavigator.
 */
package app.plandetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import app.plan2.PlanViewModel;
import app.res2.LayoutIds2;
import app.res2.ViewIds;
import app.result.Result;
import state.LoadState;
import app.view.contract.AppNavigator;

import javax.inject.Inject;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.planReview.PlanReview;
import org.brimeria.core.domain.model.planReview.PlanReviewDiffCallback;

import androidx.paging.PagingData;

/**
 * Shows a plan's rating header followed by its reviews. The host context must implement
 * AppNavigator, or attaching throws.
 */
public class PlanDetailsFragment extends HiltBaseFragment {
    @Inject
    PlanViewModel.Factory viewModelFactory;
    @Inject
    AnalyticsTracker analytics;

    /**
     * Read from the "ARG_PLAN_ID" argument in onCreate; it keys the ViewModel and the rating
     * navigation.
     */
    private String planId;
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private AppNavigator navigation;
    private PlanViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * Holds the PlanHeaderAdapter, which shows the single header row.
     */
    private PlanHeaderAdapter reviewsAdapter;
    private PlanReviewAdapter reviewAdapter;

    private void onPlanStateChanged(LoadState loadState) {
        // Only a status of 2 is acted on; other statuses are ignored, and an empty data Optional
        // does nothing.
        if (loadState.status == 2) {
            ((LoadState<Pair<Plan, ?>>) loadState).getData().ifPresent(this::handlePlanLoaded);
        }
    }

    private void onRatingsChanged(Plan plan, Result<PlanReview> planReviewResource) {
        // A failed Result leaves the header as it was.
        if (planReviewResource.isSuccess()) {
            reviewsAdapter.setPlanAndReview(plan, planReviewResource.value);
        }
    }

    private void onAddReviewClicked(View view) {
        // Passes true as the second argument to showPlanRating.
        navigation.showPlanRating(planId, true);
    }

    private void bindReviews(PagingData planListResult) {
        // submitData needs the view lifecycle, so paging stops when the view is destroyed.
        reviewAdapter.submitData(getViewLifecycleOwner().getLifecycle(), planListResult);
    }

    /**
     * Create a new instance of PlanDetailsFragment.
     */
    public static PlanDetailsFragment newInstance(String planId) {
        PlanDetailsFragment fragment = new PlanDetailsFragment();
        
        // Pass plan ID as an argument
        Bundle args = new Bundle();
        args.putString("ARG_PLAN_ID", planId);
        fragment.setArguments(args);
        return fragment;
    }

    private void observePlanReviews(Plan plan) {
        // Observers are tied to the view lifecycle, so they are removed in onDestroyView.
        viewModel.getPlanState(plan.getPlanId()).observe(getViewLifecycleOwner(), (listResource)
                -> bindReviews((PagingData) listResource));
    }

    private void initRecyclerView() {
        reviewsAdapter = new PlanHeaderAdapter(v -> onAddReviewClicked(v));

        reviewAdapter = new PlanReviewAdapter(new PlanReviewDiffCallback());
        // The header adapter comes first, so the header is row 0 and the reviews follow.
        ConcatAdapter mergedAdapter = new ConcatAdapter(reviewsAdapter, reviewAdapter);

        recyclerView.setAdapter(mergedAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViewModel() {
        // The ViewModel is scoped to the parent fragment; requireParentFragment throws if this
        // fragment is not nested in another fragment.
        viewModel = new ViewModelProvider(requireParentFragment(),
                PlanViewModel.factoryFor(viewModelFactory, planId)).get(PlanViewModel.class);
    }

    private void observePlanState() {
        viewModel.getState().observe(getViewLifecycleOwner(), (planPairResult) ->
                onPlanStateChanged((LoadState)planPairResult));
    }

    private void observeRatings(Plan plan) {
        viewModel.getCachedPlan(plan.getPlanId()).observe(getViewLifecycleOwner(), (planReviewResource) ->
                onRatingsChanged(plan, (Result<PlanReview>)planReviewResource));
    }

    /**
     * Each plan-loaded state adds a new rating observer and a new reviews observer for that plan.
     */
    private void handlePlanLoaded(Pair<Plan, ?> pair) {
        observeRatings(pair.first);
        observePlanReviews(pair.first);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not an AppNavigator makes attach fail with a ClassCastException.
            navigation = (AppNavigator) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments planId stays null and is passed on as null.
        if (getArguments() != null) {
            planId = getArguments().getString("ARG_PLAN_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds2.planDetails, container, false);
        recyclerView = view.findViewById(ViewIds.recyclerView);
        // The ViewModel has to exist before observePlanState, and the adapters before any state
        // can reach them.
        initViewModel();
        initRecyclerView();
        observePlanState();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter lets the RecyclerView drop its reference to the adapters when the
        // view is destroyed.
        recyclerView.setAdapter(null);
        reviewAdapter = null;
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigation = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported on every resume, not only once.
        analytics.trackScreen("PlanDetails", "PlanDetailsReviews");
    }
}
