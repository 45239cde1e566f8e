/*
 * Loads one plan by id as soon as it is constructed and exposes the outcome as LoadState values on
 * a LiveData. loadPlan zips a fetch by id and a fetch by name into a Pair on an IO thread, then
 * sets loading, success or error on the main thread, and onCleared disposes the subscription. The
 * other getters wrap further sources: a live plan by id, a paged search cached in the view model's
 * coroutine scope, and a detail LiveData built once. The fragment creates instances through
 * factoryFor, which binds the plan id.
 */
package app.plan2;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingLiveData;

import app.facade2.ItemFetcherById;
import app.facade2.ItemFetcherByName;
import app.facade2.WorkoutByIdProvider;
import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineScope;

import viewmodel.source.DetailLiveDataSource;
import viewmodel.source.SearchLiveDataSource;

public class PlanViewModel extends ViewModel {

    private final CompositeDisposable disposables;
    private final ExecutorService executor;
    private final DetailLiveDataSource remoteSource;
    private final ItemFetcherById planDetailSource;
    private final SearchLiveDataSource cacheSource;
    private final ItemFetcherByName userSource;
    private final WorkoutByIdProvider planLiveSource;
    /**
     * Holds the latest LoadState, so an observer that subscribes again, as after rotation, gets
     * the last value.
     */
    private final MutableLiveData state = new MutableLiveData();
    private final CoroutineScope scope;
    private LiveData cachedLiveData;

    public PlanViewModel(DetailLiveDataSource remoteSource,
                         SearchLiveDataSource cacheSource,
                         ItemFetcherById planDetailSource,
                         ItemFetcherByName userSource,
                         WorkoutByIdProvider planLiveSource,
                         ExecutorService executor,
                         String planId) {
        disposables = new CompositeDisposable();
        this.remoteSource = remoteSource;
        this.cacheSource = cacheSource;
        this.planDetailSource = planDetailSource;
        this.userSource = userSource;
        this.planLiveSource = planLiveSource;
        this.executor = executor;
        // viewModelScope is cancelled when the view model is cleared, which ends the paging cache
        // built in getPlanState.
        this.scope = ViewModelKt.getViewModelScope(this);

        loadPlan(planId);
    }

    private void loadPlan(String planId) {
        final Single plan = planDetailSource.fetchById(planId);
        final Single user = userSource.fetchByName(planId);

        final Single combinedSources =
                Single.zip(plan, user, (p, u) -> new Pair(p, u));

        disposables.add(
                combinedSources.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> onSubscribed((Disposable) disposable))
                        .subscribe(data -> onSuccess((Pair) data),
                                throwable -> onFailure((Throwable) throwable))
        );
    }

    private void onSubscribed(final Disposable disposable) {
        state.setValue(LoadState.loading());
    }

    private void onSuccess(final Pair planData) {
        state.setValue(LoadState.success(planData));
    }

    private void onFailure(final Throwable throwable) {
        state.setValue(LoadState.error(throwable));
    }

    @Override
    protected void onCleared() {
        // Disposing the pending load stops a result that arrives after clearing from updating
        // state.
        disposables.clear();
    }

    public static ViewModelProvider.Factory factoryFor(Factory factory, String planId) {
        return new ViewModelProvider.Factory() {
            @Override
            public ViewModel create(Class aClass) {
                // The requested class is ignored, and this factory returns a PlanViewModel for any
                // request, so it suits only PlanViewModel.class.
                return factory.create(planId);
            }
        };
    }

    public interface Factory {
        PlanViewModel create(String planId);
    }

    public LiveData getPlanLiveData(final String planId) {
        return this.planLiveSource.observeById(planId);
    }

    public LiveData getPlanState(final String planId) {
        final LiveData source = cacheSource.search(planId, executor);
        return PagingLiveData.cachedIn(source, scope);
    }

    public LiveData getState() {
        return state;
    }

    public LiveData getCachedPlan(String planId) {
        // Built on the first call only. Later calls return the same LiveData even when given a
        // different planId.
        if (cachedLiveData == null) {
            cachedLiveData = remoteSource.observeDetail(planId);
        }

        return cachedLiveData;
    }
}
