/*
 * Loads the user's trainings once and runs add, update and remove actions through separate use
 * cases. The list and the outcome of actions go out through two separate LiveData objects as
 * loading, success or error. All actions share one status outlet, so when two overlap the observer
 * sees whichever finished last. Work runs on the IO scheduler, results arrive on the main thread,
 * and every subscription sits in one CompositeDisposable.
 */
package org.brimeria.basic.workout.custom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.training.TrainingDeleter;
import app.training.TrainingLister;
import app.training.TrainingSaver;
import app.training.TrainingUpdater;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.brimeria.core.domain.model.userPlan.UserTraining;

public class EvroTixManagerViewModel extends ViewModel {

    private final MutableLiveData<LoadState<List<UserTraining>>> trainings;
    /**
     * A finished action publishes success(null), so observers read the state rather than any data.
     */
    private final MutableLiveData<LoadState<Void>> actionStatus;
    private final CompositeDisposable disposables;

    private final TrainingLister repository;
    private final TrainingSaver addUseCase;
    private final TrainingUpdater updateUseCase;
    private final TrainingDeleter removeUseCase;

    public EvroTixManagerViewModel(TrainingLister repository,
                                         TrainingSaver addUseCase,
                                         TrainingUpdater updateUseCase,
                                         TrainingDeleter removeUseCase) {
        trainings = new MutableLiveData<>();
        actionStatus = new MutableLiveData<>();
        disposables = new CompositeDisposable();
        this.repository = repository;
        this.addUseCase = addUseCase;
        this.updateUseCase = updateUseCase;
        this.removeUseCase = removeUseCase;
        // This is the only call to loadTrainings; after an action completes, this class does not
        // reload the list itself.
        loadTrainings();
    }

    /**
     * The disposable is ignored; the status switches to loading on the calling thread as soon as
     * the action is subscribed.
     */
    private void onActionLoading(Disposable d) {
        actionStatus.setValue(LoadState.loading());
    }

    private void onActionSuccess() {
        actionStatus.setValue(LoadState.success(null));
    }

    private void onActionError(Throwable e) {
        actionStatus.setValue(LoadState.error(e));
    }

    private void onTrainingsLoading(Disposable d) {
        trainings.setValue(LoadState.loading());
    }

    private void onTrainingsLoaded(List<UserTraining> items) {
        trainings.setValue(LoadState.success(items));
    }

    private void onTrainingsError(Throwable e) {
        trainings.setValue(LoadState.error(e));
    }


    /**
     * This is the shared path for the three public actions. Subscribing starts the use case's
     * Completable, which reports loading and then either success or the error on actionStatus.
     */
    private void performAction(Completable completable) {
        disposables.add(completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> onActionLoading(d))
                .subscribe(
                        () -> onActionSuccess(),
                        (error) -> onActionError(error)
                ));
    }

    /**
     * An error from the load stream ends this subscription and leaves trainings in the error state
     * for the rest of this view model's life.
     */
    private void loadTrainings() {
        disposables.add(repository.loadTrainings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> onTrainingsLoading((Disposable) d))
                .subscribe(
                        (v) -> onTrainingsLoaded((List<UserTraining>) v),
                        (e) -> onTrainingsError((Throwable) e)
                ));
    }

    @Override
    protected void onCleared() {
        // clear disposes every pending load and action, so no setValue runs after the view model
        // is gone; the container could still accept new subscriptions.
        disposables.clear();
    }

    public void addTraining(UserTraining training) {
        performAction(addUseCase.saveTraining(training));
    }

    public void removeTraining(UserTraining training) {
        // Removal is keyed only by the training's workout id.
        performAction(removeUseCase.deleteTraining(training.getWorkoutId()));
    }

    public LiveData<LoadState<List<UserTraining>>> getTrainings() {
        return trainings;
    }

    public LiveData<LoadState<Void>> getActionStatus() {
        return actionStatus;
    }

    public void updateTraining(UserTraining training) {
        performAction(updateUseCase.updateTraining(training));
    }
}
