/*
 * Loads a plan, its trainings and the first day of the week together as soon as it is built, and
 * stores the combined PlanResult in a PlanState that the fragment reads. A ZonesUiState instance
 * lives alongside it to hold the screen's flags. loadPlanTrainings later passes the stored user
 * plan, trainings and standard zones to the plan generator and reports progress as LoadState
 * values on stateLiveData. All Rx work subscribes on the io scheduler, delivers on the main thread
 * and is held in one CompositeDisposable that is cleared along with the view model.
 */
package app.plan4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.facade2.ItemFetcherById;
import app.facade2.ItemFetcherByName;
import app.plan.PlanGenerator;
import app.settings.SettingsRepository;
import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;

public class ZonesViewModel extends ViewModel {

    /**
     * Receives the loading, error and success states produced by loadPlanTrainings.
     */
    private final MutableLiveData<LoadState<?>> stateLiveData = new MutableLiveData<>();
    private final PlanState store = new PlanState();
    private final ZonesUiState uiState = new ZonesUiState();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ItemFetcherById planRepository;
    private final ItemFetcherByName trainingsRepository;
    private final SettingsRepository settingsRepository;
    private final PlanGenerator userSource;

    public interface ZonesViewModelFactory {
        ZonesViewModel create(String planName);
    }

    /**
     * Builds a Factory that ignores the requested class and always returns the view model created
     * for planName. The unchecked cast holds only when ZonesViewModel or one of its supertypes is
     * requested.
     */
    public static ViewModelProvider.Factory factoryFor(
            ZonesViewModelFactory factory,
            String planName) {
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) factory.create((String) planName);
            }
        };
    }

    public ZonesViewModel(PlanGenerator userSource,
                          ItemFetcherById planRepository,
                          ItemFetcherByName trainingsRepository,
                          SettingsRepository settingsRepository,
                          String planName) {
        this.userSource = userSource;
        this.planRepository = planRepository;
        this.trainingsRepository = trainingsRepository;
        this.settingsRepository = settingsRepository;
        // Loading starts in the constructor, so the store begins filling as soon as the view model
        // is first created.
        loadData(planName);
    }

    private void loadData(String planName) {
        // zip emits one PlanResult only after all three sources succeed, and the first error from
        // any of them goes to store.setError instead. doOnSubscribe resets the store first, so
        // earlier results are cleared before new ones arrive.
        disposables.add(
                Single.zip(
                        (Single<Plan>) planRepository.fetchById(planName),
                        (Single<Trainings>) trainingsRepository.fetchByName(planName),
                        settingsRepository.getFirstDayOfWeek2(),
                        (plan, trainings, firstDay) ->
                                new PlanState.PlanResult((Plan) plan, (Trainings) trainings, (Integer) firstDay)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::clearStore)
                        .subscribe(
                                store::setPlanResult,
                                store::setError)
        );
    }

    private void clearStore(Disposable given) {
        store.reset();
    }

    @Override
    protected void onCleared() {
        // Clearing disposes in-flight work, so no callback writes into the store or stateLiveData
        // once the view model is gone.
        disposables.clear();
    }

    private void postError(Throwable e) {
        this.stateLiveData.setValue(LoadState.error(e));
    }

    private void postEmpty() {
        this.stateLiveData.setValue(LoadState.success(null));
    }

    /**
     * Takes a Disposable to fit the doOnSubscribe signature, and publishes the loading state when
     * generation subscribes.
     */
    private void postLoading(Disposable given) {
        this.stateLiveData.setValue(LoadState.loading());
    }

    public PlanState getStore() {
        return store;
    }

    public LiveData<LoadState<?>> getStateLiveData() {
        return stateLiveData;
    }

    public ZonesUiState getUiState() {
        return uiState;
    }

    public void loadPlanTrainings() {
        // Generation needs both the user plan and the trainings; the standard zones may be null if
        // the ready flag was off when applyPlan ran. Without the plan or the trainings, an
        // IllegalStateException error state is posted at once.
        if (store.getUserPlan() != null && store.getUserTrainings() != null) {
            disposables.add(
                    userSource
                            .generatePlan(store.getUserPlan(),
                                    store.getUserTrainings(),
                                    store.getStandardZones())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(this::postLoading)
                            .subscribe(
                                    this::postEmpty,
                                    this::postError)
            );
        } else {
            stateLiveData.setValue(LoadState.error(new IllegalStateException(
                    "UserPlan or UserTrainings not ready")));
        }
    }
}
