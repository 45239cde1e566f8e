/*
 * Screen state holder for a run: one mutable RunnerState is changed in place and re-published on
 * runnerStateLiveData after each change. Binding the runner service through serviceConnection
 * publishes it and starts subscriptions to its activity, cadence and location streams.
 * requestTraining reads a setting whose value is used as the training id, and setMode(4) starts
 * heart rate updates. Each Rx chain works on the io scheduler and delivers on the main thread,
 * since LiveData.setValue must be called there. Subscriptions live in disposables or hrDisposables
 * and end in onCleared.
 */
package org.brimeria.basic.runner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Optional;

import app.ble.HrmDevice;
import app.ble.HrmConnection;
import app.plan.PlanStatusSource;
import app.workout.usecase.ObserveRunUseCase;
import app.settings.SettingsRepository;
import app.crash.ReportingSink;
import app.runner.RunnerServiceController;
import app.runner.RunnerStatus;
import app.runner.ui.RunnerState;
import app.runner.ui.RunnerScreen;
import app.result.Result;

import state.LoadState;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.services.runner.RunnerService;

public class RunnerViewModel extends ViewModel {
    private final PlanStatusSource trainingSource;
    private final ObserveRunUseCase repository;
    private final SettingsRepository settingsRepository;
    private final HrmConnection hrRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Setting a new subscription disposes the previous one, so repeated setMode(4) calls keep a
     * single heart rate stream.
     */
    private final SerialDisposable hrDisposables = new SerialDisposable();
    /**
     * Holds the bound RunnerService, or null before binding and after clearValues.
     */
    private final MutableLiveData serviceLiveData = new MutableLiveData();
    private final MutableLiveData statsLiveData = new MutableLiveData();
    private final MutableLiveData runnerStateLiveData = new MutableLiveData();
    /**
     * Written both by the snapshot in loadWorkout and by each activity stream item.
     */
    private final MutableLiveData workoutLiveData = new MediatorLiveData();
    private final MediatorLiveData trainingLiveData = new MediatorLiveData();
    private final MutableLiveData hrDataLiveData = new MutableLiveData();
    private final MutableLiveData sessionLiveData = new MutableLiveData();

    /**
     * Fetched lazily and kept, so every caller shares the same LiveData instance.
     */
    private LiveData cachedLiveData;

    private final ReportingSink errorLogger;

    private final RunnerServiceController serviceConnection =
            new RunnerServiceController(service -> {
                // setValue requires the main thread, so the controller must invoke this callback
                // there; a null service is published but starts nothing.
                serviceLiveData.setValue(service);
                if (service != null) {
                    observeWorkout(service);

                    observeStats(service);
                    observeSession(service);
                }
            });

    private final RunnerState runnerState = new RunnerState();

    public RunnerViewModel(
            PlanStatusSource trainingSource,
            ObserveRunUseCase repository,
            SettingsRepository settingsRepository,
            HrmConnection hrRepository,
            ReportingSink errorLogger
    ) {
        this.trainingSource = trainingSource;
        this.repository = repository;
        this.settingsRepository = settingsRepository;
        this.hrRepository = hrRepository;
        this.errorLogger = errorLogger;

        // Publishing the initial state lets the first observer receive a value before any setter
        // runs.
        runnerStateLiveData.setValue(runnerState);

        observeLoading();
    }

    public LiveData<Result> getCachedLiveData() {
        if (cachedLiveData == null) {
            cachedLiveData = trainingSource.getStatusLiveData();
        }
        return cachedLiveData;
    }

    public LiveData<Workout> getWorkoutLiveData() {
        return workoutLiveData;
    }

    public void requestTraining() {
        // active turns true in loadTraining and false in onLoadError, so a failed request can be
        // retried while a loaded training is not observed twice.
        if (runnerState.isActive()) {
            // Training already loaded
            return;
        }

        // The emitted string is passed to loadTraining as the training id.
        disposables.add(settingsRepository.getCountry2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadTraining, this::onLoadError));
    }

    public void setPrimaryValue(int setPrimaryValue) {
        // Setters republish only on change and always send the same RunnerState object; for
        // example, calling setPrimaryValue(5) twice emits once.
        if (runnerState.getDistance() != setPrimaryValue ) {
            runnerState.setDistance(setPrimaryValue);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    public void setSecondaryValue(int setSecondaryValue) {
        if (runnerState.getElapsedTime() !=  setSecondaryValue) {
            runnerState.setElapsedTime(setSecondaryValue);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    public void setTertiaryValue(int setTertiaryValue) {
        if (runnerState.getOffset() !=  setTertiaryValue) {
            runnerState.setOffset(setTertiaryValue);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    public void setMusicFollowsCadence(boolean enabled) {
        // Ignored until a service is bound.
        if (serviceLiveData.getValue() != null) {
            ((RunnerService) serviceLiveData.getValue()).setMusicFollowsCadence(enabled);
        }
    }

    public void setQuaternaryValue(int setQuaternaryValue) {
        if (runnerState.getSpeedLevel() !=  setQuaternaryValue) {
            runnerState.setSpeedLevel(setQuaternaryValue);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    public void setPageType(RunnerScreen setPageType) {
        if (runnerState.getScreen() !=  setPageType) {
            runnerState.setScreen(setPageType);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    public void setTraining(UserTraining setTraining) {
        // Compared by reference, so an equal but distinct UserTraining still republishes.
        if (runnerState.getUserTraining() !=  setTraining) {
            runnerState.setUserTraining(setTraining);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    public void setMode(int setMode) {
        if (runnerState.getPhase() !=  setMode) {
            runnerState.setPhase(setMode);
            runnerStateLiveData.setValue(runnerState);
        }

        // Mode 4 starts heart rate updates
        if (setMode == 4) {
            // Runs on every call with 4, even when the phase did not change, restarting the heart
            // rate subscription.
            loadHrData();
        }
    }

    public void setSession(RunnerStatus setSession) {
        if (runnerState.getStatus() !=  setSession) {
            runnerState.setStatus(setSession);
            runnerStateLiveData.setValue(runnerState);
        }
    }

    @Override
    protected void onCleared() {
        // clear keeps the composite usable, while dispose leaves hrDisposables disposing anything
        // set on it later.
        disposables.clear();
        hrDisposables.dispose();
    }

    /**
     * Resets only the service and cadence values; workout, session and heart rate keep their last
     * values.
     */
    public void clearValues() {
        serviceLiveData.setValue(null);
        statsLiveData.setValue(null);
    }

    public LiveData<RunnerState> getRunnerStateLiveData() {
        return runnerStateLiveData;
    }

    public LiveData<List<GpsData>> getTrainingLiveData() {
        return trainingLiveData;
    }

    public LiveData<HrData> getHrDataLiveData() {
        return hrDataLiveData;
    }

    public LiveData<Integer> getSessionLiveData() {
        return sessionLiveData;
    }

    public LiveData<RunnerService> getServiceLiveData() {
        return serviceLiveData;
    }

    public LiveData<RunnerStatus> getStatsLiveData() {
        return statsLiveData;
    }

    public RunnerServiceController getServiceConnection() {
        return serviceConnection;
    }

    private void loadTraining(String trainingId) {
        LiveData trainingObservable = repository.observe(trainingId);
        // Each value from the use case is copied into trainingLiveData while it has active
        // observers.
        trainingLiveData.addSource(trainingObservable, trainingLiveData::setValue);
        runnerState.setActive(true);
        runnerStateLiveData.setValue(runnerState);
    }

    private void loadWorkout(RunnerService service, Disposable disposable) {
        // Runs from doOnSubscribe, so the service's current workout is published as soon as the
        // stream is subscribed, before its first item.
        workoutLiveData.setValue(service.getWorkout());
    }

    private void observeWorkout(RunnerService service) {
        disposables.add(service.getActivityStream().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadWorkout(service, (Disposable) disposable))
                .subscribe(this::onWorkoutLoaded
                        , this::logWorkoutError));
    }

    private void onWorkoutLoaded(Optional workout) {
        // An empty Optional publishes null, clearing the workout.
        workoutLiveData.setValue((Workout) workout.orElse(null));
    }

    private void logWorkoutError(Throwable e) {
        errorLogger.report(e);
    }

    public void observeStats(RunnerService service) {
        disposables.add(service.getCadenceStream().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statsLiveData::setValue
                        , this::logStatsError));
    }

    private void logStatsError(Throwable e) {
        errorLogger.report(e);
    }

    private void observeSession(RunnerService service) {
        disposables.add(service.getLocationStream().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessionLiveData::setValue
                        , this::logSessionError));
    }

    private void logSessionError(Throwable e) {
        errorLogger.report(e);
    }

    private void onLoadError(Throwable e) {
        errorLogger.report(e);
        // Clearing active lets the next requestTraining try again.
        runnerState.setActive(false);
        runnerStateLiveData.setValue(runnerState);
    }

    private void observeLoading() {
        // The getDarkMode stream drives runnerState's paused flag through onLoadingChanged.
        disposables.add(settingsRepository.getDarkMode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadingChanged, this::onLoadingFailed));
    }

    private void onLoadingFailed(Throwable e) {
        // On error the paused flag is forced to false before the error is reported.
        runnerState.setPaused(false);
        runnerStateLiveData.setValue(runnerState);
        errorLogger.report(e);
    }

    private void onLoadingChanged(Boolean isLoading) {
        runnerState.setPaused(isLoading);
        runnerStateLiveData.setValue(runnerState);
    }

    private void loadHrData() {
        hrDisposables.set(hrRepository.observeState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onHrReceived
                        , this::logHrError));
    }

    private void onHrReceived(LoadState state) {

        // A fresh HrData is made per emission; with no device data it carries hr 0 and ts 0, so
        // observers see a reset instead of the last reading.
        HrData hrData = new HrData();
        if (state.getData().isPresent()) {
            hrData.setHr(((HrmDevice) state.getData().get()).getHeartRateMeasurement());
            hrData.setTs(((HrmDevice) state.getData().get()).getHeartRateMeasurementTimestamp());
        } else {
            hrData.setHr(0);
            hrData.setTs(0L);
        }
        hrDataLiveData.setValue(hrData);
    }

    private void logHrError(Throwable e) {
        errorLogger.report(e);
    }
}
