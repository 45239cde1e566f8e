/*
 * Holds the plan library's LiveData streams: categories, a paged list of all plans, paged lists
 * per category, the latest featured item, a search query and the featured plan list. Paged streams
 * are built lazily on the provided executor and cached in the ViewModel scope, so each is created
 * once and outlives the views observing it.
 */
package org.brimeria.plan.library;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineScope;

import app.facade2.AllItemsProvider;
import app.facade2.LatestItemProvider;
import app.facade2.PagedItemsProvider;

public class PlanLibraryTabsViewModel extends ViewModel {

    private final AllItemsProvider categoryRepository;
    private final PagedItemsProvider planRepository;
    private final LatestItemProvider featuredRepository;
    private LiveData categories;
    private final ExecutorService executor;
    private LiveData plans;
    private LiveData featuredPlans;
    /**
     * Keyed by the category int passed to loadTabPlans; getTabPlans returns null for a position
     * that has not been loaded yet.
     */
    private final Map tabPlans = new HashMap();
    private final MutableLiveData searchQuery = new MutableLiveData();
    private final MutableLiveData featuredPlanList = new MutableLiveData();
    private final CoroutineScope scope = ViewModelKt.getViewModelScope(this);

    public PlanLibraryTabsViewModel(AllItemsProvider categoryProvider, PagedItemsProvider planProvider
            , LatestItemProvider featuredProvider, ExecutorService executor) {
        this.categoryRepository = categoryProvider;
        this.planRepository = planProvider;
        this.featuredRepository = featuredProvider;
        this.executor = executor;
    }

    public LiveData getPlans() {
        return plans;
    }

    public LiveData getFeaturedPlanList() {
        return featuredPlanList;
    }

    public LiveData getTabPlans(int position) {
        return (LiveData) tabPlans.get(position);
    }

    public LiveData getFeaturedPlans() {
        return featuredPlans;
    }

    public LiveData getSearchQuery() {
        return searchQuery;
    }

    public void loadPlans() {
        if (plans != null) return;

        plans = PagingLiveData.cachedIn(
                planRepository.observeAllOn(executor)
                , scope);
    }

    /**
     * Returns the cached LiveData, so initViewModel and observeFeaturedPlans in
     * PlanLibraryFragment share one stream.
     */
    LiveData loadCategories() {
        if (categories == null) {
            categories = categoryRepository.observeAll();
        }

        return categories;
    }

    public void loadTabPlans(int category) {
        // Uses a boxed int key; a repeated category keeps the first cached stream.
        if (tabPlans.containsKey(category)) return;

        tabPlans.put(category, PagingLiveData.cachedIn(
                planRepository.observePage(category, executor)
                , scope));
    }

    public void loadFeaturedPlans() {
        // Unlike the other loaders, this replaces featuredPlans on every call, so observers of an
        // earlier getFeaturedPlans value keep the old stream.
        featuredPlans = featuredRepository.observeLatest();
    }

    public void setSearchQuery(String searchQuery) {
        // setValue must be called on the main thread.
        this.searchQuery.setValue(searchQuery);
    }

    void setFeaturedPlanList(List featuredPlanList) {
        this.featuredPlanList.setValue(featuredPlanList);
    }
}
