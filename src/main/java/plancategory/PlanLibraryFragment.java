/*
 * Shows one tab of a plan library, choosing what to load from a category int taken from the
 * arguments. In onCreateView it fetches the view model shared through the parent fragment and asks
 * it to load that category. It then builds a ConcatAdapter with a single section row above a paged
 * plan list and subscribes view-lifecycle observers. For -2 and workout categories, paging data
 * fills the list, and the featured list, filtered and sorted by popularity, fills the section row.
 * For -1, featured results fill the paged list. Clicking a plan sends its id to the view model as
 * a search query.
 */
package plancategory;


import java.util.Comparator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.PlanDiffCallback;
import org.brimeria.core.domain.model.shared.WorkoutCategories;
import org.brimeria.plan.library.PlanLibraryTabsViewModel;

import planlistener.PlanOpenListener;
import app.res2.LayoutIds2;
import app.res2.ViewIds;

import androidx.paging.PagingData;

public class PlanLibraryFragment extends InjectableFragment implements PlanOpenListener {
    /**
     * Written by AnalyticsInjector during injection on attach, so it is set by the time onResume
     * uses it.
     */
    AnalyticsTracker analytics;
    private PlanLibraryTabsViewModel viewModel;
    private RecyclerView recyclerView;
    private PlanListAdapter planAdapter;
    private PlanSectionAdapter sectionAdapter;
    /**
     * Stays 0 if there are no arguments, and becomes -999 if the arguments lack the key.
     */
    private int category;

    private void submitPlans(PagingData list) {
        planAdapter.submitData(getViewLifecycleOwner().getLifecycle(), list);
    }

    private void submitPlanPage(PagingData list) {
        planAdapter.submitData(getViewLifecycleOwner().getLifecycle(), list);
    }

    /**
     * Failed results and null values are ignored, leaving the current list on screen. A plain list
     * is wrapped with PagingData.from as one fixed page.
     */
    private void onPlansResult(Result result) {
        if (result.isSuccess()) {
            List<Plan> plans = (List<Plan>) result.value;
            if (plans != null) {
                PagingData list = PagingData.from(plans);
                planAdapter.submitData(getViewLifecycleOwner().getLifecycle(), list);
            }
        }
    }

    /**
     * The category goes into the arguments bundle, so onCreate can read it back after the fragment
     * is recreated.
     */
    public static PlanLibraryFragment newInstance(int category) {
        PlanLibraryFragment fragment = new PlanLibraryFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_CATEGORY", category);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeAllPlans() {
        // Observers are bound to the view lifecycle, so they stop at onDestroyView, where
        // planAdapter is set to null.
        viewModel.getPlans().observe(getViewLifecycleOwner(), p -> submitPlans((PagingData) p));
    }

    private void observeCategoryPlans(int category) {
        viewModel.getTabPlans(category).observe(getViewLifecycleOwner(), p -> submitPlanPage((PagingData) p));
    }

    private void observeLibraryState() {
        viewModel.getFeaturedPlans().observe(getViewLifecycleOwner(), r -> onPlansResult((Result) r));
    }

    // -2 and -1 are special library tabs, any other value is a workout category
    private void loadCategory(int cat) {
        if (cat == -2) {
            viewModel.loadPlans();
        } else if (cat == -1) {
            viewModel.loadFeaturedPlans();
        } else if (WorkoutCategories.CATEGORIES.contains(cat)) {
            viewModel.loadTabPlans(cat);
        }
    }

    private void initRecyclerView() {
        sectionAdapter = new PlanSectionAdapter(this);
        planAdapter = new PlanListAdapter(new PlanDiffCallback(), this);
        // The section adapter comes first, so its single row sits at position 0 above every plan
        // row.
        ConcatAdapter concatAdapter = new ConcatAdapter(sectionAdapter, planAdapter);
        recyclerView.setAdapter(concatAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViewModel() {
        injectViewModel();
        loadCategory(category);
    }

    private void injectViewModel() {
        // Scoped to the parent fragment, so tabs under the same parent share one view model.
        // requireParentFragment throws if there is no parent fragment.
        viewModel = new ViewModelProvider(requireParentFragment()).get(PlanLibraryTabsViewModel.class);
    }

    /**
     * Null or empty input returns a new empty list. For -2 the given list is sorted in place and
     * returned. Otherwise plans are kept by category and sorted by popularity, highest first. For
     * example, category 3 with (cat, pop) entries (3,10), (5,99), (3,40) yields (3,40), (3,10).
     * The sort is stable, so equal popularity keeps the input order.
     */
    private List<Plan> filterPlans(List<Plan> plans, int category) {
        List<Plan> filtered = new ArrayList<>();
        if (plans == null || plans.isEmpty()) {
            return filtered;
        }
        if (category == -2) {
            //sort top plans by popularity
            Collections.sort(plans, Comparator.comparingInt(Plan::getPop).reversed());
            return plans;
        } else if (category == -1) {
            return filtered;
        } else {
            //filter by category
            for (Plan p : plans) {
                if (p.getCat() == category) {
                    filtered.add(p);
                }
            }
            Collections.sort(filtered, Comparator.comparingInt(Plan::getPop).reversed());
        }
        return filtered;
    }

    /**
     * Must run after initRecyclerView, because every branch feeds observers that write into the
     * adapters.
     */
    private void loadForCategory(int category) {
        if (category == -2) {
            // Top
            observeAllPlans();
            observePlans();
        } else if (category == -1) {
            observeLibraryState();
        } else if (WorkoutCategories.CATEGORIES.contains(category)) {
            observeCategoryPlans(category);
            observePlans();
        } else {
            // An unexpected category is reported to Crashlytics as a non-fatal exception. The tab
            // is popped only if the category is still listed in LIBRARY_CATEGORIES.
            String msg = "getDataByCategory: Unexpected category received: " + category;
            FirebaseCrashlytics.getInstance().recordException(new Exception(msg));
            if (WorkoutCategories.LIBRARY_CATEGORIES.contains(category)) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    private void observePlans() {
        viewModel.getFeaturedPlanList().observe(getViewLifecycleOwner(), p -> showPlans((List<Plan>) p));
    }

    private void showPlans(List<Plan> plans) {
        // Filters by the fragment's category field, not a value passed with the update.
        sectionAdapter.updatePlans(filterPlans(plans, category));
    }


    @Override
    public void openPlan(String planId) {
        // A plan id is handed to the view model as its search query.
        viewModel.setSearchQuery(planId);
        new StringBuilder().append("Opening plan: ").append(planId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getInt("ARG_CATEGORY", -999);
        }
        // Categories outside LIBRARY_CATEGORIES pop the parent back stack. popBackStack is
        // asynchronous, so the view may still be created.
        if (!WorkoutCategories.LIBRARY_CATEGORIES.contains(category)) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds2.planLibraryLayout, container, false);
        recyclerView = view.findViewById(ViewIds.planLibraryList);
        // The view model must exist before initRecyclerView and loadForCategory, which both depend
        // on it through the observers.
        initViewModel();
        initRecyclerView();
        loadForCategory(category);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching the adapter drops the RecyclerView's hold on it. The next onCreateView
            // builds fresh adapters.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        planAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this tab counts as another screen view.
        analytics.trackScreen("PlanLibrary","PlanLibrary");
    }


}
