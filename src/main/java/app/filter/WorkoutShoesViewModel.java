/*
 * Holds screen state for one workout and the user's shoes, exposed as three LiveData values. On
 * construction it combines the synced workout with the user profile, flags the workout's assigned
 * shoe as main, and publishes loading, success or error states. Each shoe action (retire, remove,
 * set main, select, save, activate, update) runs its repository call on the io scheduler and
 * reports on the main thread through one shared operation state. Every subscription goes into one
 * CompositeDisposable that onCleared clears. Selecting a shoe also rebuilds the cached shoe list
 * from the current one.
 */
package app.filter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.facade.AllItemsFetcher;

import app.workout.usecase.RunUpdateUseCases;
import app.workout.usecase.SyncRunsUseCase;

import facades.TokenUpdater;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.workout.Workout;

import state.LoadState;

public class WorkoutShoesViewModel extends ViewModel {

    private final AllItemsFetcher userSource;
    private final SyncRunsUseCase workoutRepository;
    private final RunUpdateUseCases shoeRepository;
    private final TokenUpdater shoeRetirementRepository;
    /**
     * Fixed for the model's life; every shoe action except retirement is scoped to this workout.
     */
    private final String workoutId;
    /**
     * Collects every subscription this model starts so onCleared can stop them together.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    /**
     * Load state of the workout itself; only the initial load path writes it.
     */
    private final MutableLiveData workoutState = new MutableLiveData();
    /**
     * One state shared by all shoe actions, so each action's loading, success or error replaces
     * the previous one; success always carries a null workout.
     */
    private final MutableLiveData operationState = new MutableLiveData();

    /**
     * Current shoe list; null before a successful load, after a load error, or when the profile
     * has no shoes map.
     */
    private final MutableLiveData shoesState = new MutableLiveData();

    public WorkoutShoesViewModel(AllItemsFetcher userSource,
                                 SyncRunsUseCase workoutRepository,
                                 RunUpdateUseCases shoeRepository,
                                 TokenUpdater shoeRetirementRepository,
                                 String workoutId) {
        this.userSource = userSource;
        this.workoutRepository = workoutRepository;
        this.shoeRepository = shoeRepository;
        this.shoeRetirementRepository = shoeRetirementRepository;
        this.workoutId = workoutId;
        // Loading starts here, so an observer that attaches later receives the latest LiveData
        // value instead of triggering its own fetch.
        loadWorkout(workoutId);
    }

    public LiveData<LoadState<Workout>> getWorkout() {
        return workoutState;
    }

    public LiveData<List<UserShoesSimple>> getShoes() {
        return shoesState;
    }

    public LiveData<LoadState<Workout>> getOperationStatus() {
        return operationState;
    }

    @Override
    protected void onCleared() {
        // Disposes in-flight subscriptions so their callbacks no longer write LiveData once the
        // model is cleared.
        disposables.clear();
    }

    private void loadWorkout(String workoutId) {
        // combineLatest emits a new WorkoutShoes each time the workout source emits after the
        // profile Single has produced its value, and an error from either source or from the
        // WorkoutShoes constructor goes to showWorkoutError. It completes early when a source
        // completes without emitting, e.g. sync ending empty, which is reported as not found.
        // doOnSubscribe runs on the thread calling subscribe, here the constructor's thread, and
        // LiveData.setValue requires that to be the main thread.
        disposables.add(Observable.combineLatest(
                (Observable<Workout>) workoutRepository.sync(workoutId, true),
                ((io.reactivex.rxjava3.core.Single<UserProfile>) userSource.fetchAll()).toObservable(),
                WorkoutShoes::new
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showWorkoutLoading)
                .subscribe(this::showWorkoutLoaded, this::showWorkoutError, () -> showWorkoutNotFound(workoutId))
        );
    }

    private void showWorkoutLoading(io.reactivex.rxjava3.disposables.Disposable disposable) {
        workoutState.setValue(LoadState.loading());
    }

    /**
     * The workout state is set before the shoe list, so an observer of both sees the new workout
     * first.
     */
    private void showWorkoutLoaded(WorkoutShoes workoutShoes) {
        workoutState.setValue(LoadState.success(workoutShoes.getWorkout()));
        shoesState.setValue(workoutShoes.getShoes());
    }

    private void showWorkoutError(Throwable e) {
        workoutState.setValue(LoadState.error(e));
        // Clears the list so an earlier emission's shoes are not shown beside the error.
        shoesState.setValue(null);
    }

    private void showWorkoutNotFound(String workoutId) {
        // Reported through the error channel as a NOT_FOUND DatabaseException, so observers need
        // no separate not-found state.
        workoutState.setValue(LoadState.error(new DatabaseException(DatabaseException.ErrorCode.NOT_FOUND, "Workout not found for ID=" + workoutId)));
        shoesState.setValue(null);
    }

    public void updateShoeRetirement(String shoesId, boolean isRetired) {
        // The result reaches only operationState; shoesState is not refreshed, so the listed
        // retired flag stays as loaded until the next load.
        disposables.add(shoeRetirementRepository.updateToken(shoesId, isRetired)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showRetirementUpdating)
                .subscribe(this::showRetirementUpdated, this::showRetirementError)
        );
    }

    private void showRetirementUpdating(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    private void showRetirementUpdated() {
        // These actions produce no value, so success wraps null.
        operationState.setValue(LoadState.success(null));
    }

    private void showRetirementError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    public void removeShoe(int shoeId) {
        // Targets the workout given at construction; shoe ids are int here but String in
        // setMainShoe and selectShoe.
        disposables.add(shoeRepository.removeShoe(workoutId, shoeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showShoeRemoving)
                .subscribe(this::showShoeRemoved, this::showShoeRemoveError)
        );
    }

    private void showShoeRemoving(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    private void showShoeRemoved() {
        operationState.setValue(LoadState.success(null));
    }

    private void showShoeRemoveError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    public void setMainShoe(String shoesId) {
        // Unlike selectShoe, this does not touch shoesState, so the listed main flag changes only
        // on a later load.
        disposables.add(shoeRepository.setMainShoe(workoutId, shoesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showMainShoeUpdating)
                .subscribe(this::showMainShoeUpdated, this::showMainShoeError)
        );
    }

    private void showMainShoeUpdating(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    private void showMainShoeUpdated() {
        operationState.setValue(LoadState.success(null));
    }

    private void showMainShoeError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    /**
     * After the select action, refreshShoeList rebuilds the list with shoesId as the selected
     * entry.
     */
    public void selectShoe(String shoesId) {
        // doOnComplete sits after observeOn, so the list rebuild runs on the main thread before
        // showShoeSelected, and observers get the new list before the success state; on error the
        // list is left as it was.
        disposables.add(shoeRepository.changeShoes(workoutId, shoesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showShoeSelecting)
                .doOnComplete(() -> refreshShoeList(shoesId))
                .subscribe(this::showShoeSelected, this::showShoeSelectError)
        );
    }

    private void showShoeSelecting(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    private void refreshShoeList(String shoesId) {
        markSelectedInList(shoesId);
    }

    private void showShoeSelected() {
        operationState.setValue(LoadState.success(null));
    }

    private void showShoeSelectError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    public void saveShoe(int shoeId) {
        disposables.add(shoeRepository.saveShoe(workoutId, shoeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showShoeSaving)
                .subscribe(this::showShoeSaved, this::showShoeSaveError)
        );
    }

    private void showShoeSaving(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    private void showShoeSaved() {
        operationState.setValue(LoadState.success(null));
    }

    private void showShoeSaveError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    public void activateShoe(int shoeId) {
        disposables.add(shoeRepository.activateShoe(workoutId, shoeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showShoeActivating)
                .subscribe(this::showShoeActivated, this::showShoeActivateError)
        );
    }

    private void showShoeActivating(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    private void showShoeActivated() {
        operationState.setValue(LoadState.success(null));
    }

    private void showShoeActivateError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    public void updateShoe(int shoeId) {
        disposables.add(shoeRepository.updateShoe(workoutId, shoeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showShoeUpdating)
                .subscribe(this::showShoeUpdated, this::showShoeUpdateError)
        );
    }

    private void showShoeUpdating(io.reactivex.rxjava3.disposables.Disposable disposable) {
        operationState.setValue(LoadState.loading());
    }

    // Replaces the current list with copies in which only the given shoes is marked as main.
    private void markSelectedInList(String shoesId) {
        // Nothing to rebuild before a successful load or after an error, when the list is null.
        if (shoesState.getValue() == null) {
            return;
        }
        // A new list is built and set rather than changing the current list in place.
        List<UserShoesSimple> updated = (List<UserShoesSimple>) ((List<UserShoesSimple>) shoesState.getValue())
                .stream()
                .map(new UserNameFilter(shoesId))
                .collect(Collectors.toList());
        shoesState.setValue(updated);
    }

    /**
     * Returns a new UserShoesSimple with the same id, name, retired flag and photo, whose main
     * flag is true only when its id equals selectedShoesId; e.g. selecting "b" over entries "a"
     * and "b" gives false, then true.
     */
    public static UserShoesSimple withSelectedShoe(String selectedShoesId, UserShoesSimple shoes) {
        return copyShoeWithSelection(selectedShoesId, shoes);
    }

    private static UserShoesSimple copyShoeWithSelection(String selectedShoesId, UserShoesSimple shoes) {
        // equals is called on the shoe's own id, so a null shoe id throws NullPointerException,
        // while a null selectedShoesId just yields false.
        boolean isSelected = shoes.getShoesId().equals(selectedShoesId);
        return new UserShoesSimple(
                shoes.getShoesId(),
                shoes.getName(),
                shoes.isRetired(),
                isSelected,
                shoes.getPhoto());
    }

    private void showShoeUpdated() {
        operationState.setValue(LoadState.success(null));
    }

    private void showShoeUpdateError(Throwable e) {
        operationState.setValue(LoadState.error(e));
    }

    public interface WorkoutViewModelFactory {
        /**
         * Takes the workout id at runtime; createFactory wraps it for ViewModelProvider.
         */
        WorkoutShoesViewModel create(String workoutId);
    }

    /**
     * Pairs a workout with the user's shoes as one value, built by loadWorkout's combineLatest
     * from each workout and profile pair.
     */
    public static class WorkoutShoes {
        private final Workout workout;
        private final List<UserShoesSimple> shoes;

        /**
         * Changes the profile's shoe objects in place rather than copies: every main flag is
         * cleared first, then the one keyed by the workout's shoes id is set.
         */
        public WorkoutShoes(Workout workout, UserProfile user) {

            this.workout = workout;

            if (user.getShoes() != null) {
                // Only the shoes assigned to this workout ends up flagged as main.
                user.getShoes().values().forEach(new ResetMainShoeConsumer());
                if (workout.getShoesId() != null) {
                    // requireNonNull throws NullPointerException when the workout's shoes id is
                    // not a key in the map; combineLatest turns that into an error for
                    // showWorkoutError.
                    Objects.requireNonNull(user.getShoes().get(workout.getShoesId())).setMainShoes(true);
                }
                // A new list, so later changes to the map's entries don't change its size, though
                // its elements are the same objects as in the map.
                this.shoes = new ArrayList<>(user.getShoes().values());
            } else {
                this.shoes = null;
            }
        }

        /**
         * Public so ResetMainShoeConsumer can call it from another class.
         */
        public static void resetMainShoe(UserShoesSimple shoe) {
            setShoeNotMain(shoe);
        }

        private static void setShoeNotMain(UserShoesSimple shoe) {
            shoe.setMainShoes(false);
        }

        public List<UserShoesSimple> getShoes() {
            return shoes;
        }

        public Workout getWorkout() {
            return workout;
        }
    }

    public static ViewModelProvider.Factory createFactory(WorkoutViewModelFactory workoutViewModelFactory, String workoutId) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // modelClass is ignored and the model for workoutId is always returned; requesting
                // any other class makes the unchecked cast fail where the result is used.
                return (T) workoutViewModelFactory.create(workoutId);
            }
        };
    }
}
