/*
 * Loads and stores which gauge type each of four positions shows, for free or training workouts,
 * and publishes the result as a LoadState through LiveData. loadValues picks a preference source
 * by workout mode, reads the four positions on the io scheduler and copies them into one shared
 * GaugeValues on the main thread. selectGauge writes one position and then updates that same
 * object. Both paths emit either success wrapping the same values instance or error, and their
 * subscriptions are kept until onCleared.
 */
package org.brimeria.basic.runner.control.gauges;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.settings.SettingsRepository;
import state.LoadState;
import org.brimeria.core.domain.model.workout.Workout;
import shared.GaugeValues;

public class RunnerControlGaugesViewModel extends ViewModel {

    private final SettingsRepository repository;
    /**
     * One mutable instance is returned by getValues and wrapped in every success state, so holders
     * of it see later updates.
     */
    private final GaugeValues values = new GaugeValues();
    private final MutableLiveData<LoadState> liveValues = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RunnerControlGaugesViewModel(SettingsRepository repository) {
        this.repository = repository;
    }

    private Single<GaugeValues> freeModeSource() {
        // A missing preference falls back to a fixed default for its position; zip waits for all
        // four reads and fails if any one of them fails.
        return Single.zip(
            repository.getPreferenceStore().getFreeTopGauge().defaultIfEmpty(0),
            repository.getPreferenceStore().getFreeBottomLeftGauge().defaultIfEmpty(1),
            repository.getPreferenceStore().getFreeBottomCenterGauge().defaultIfEmpty(2),
            repository.getPreferenceStore().getFreeBottomRightGauge().defaultIfEmpty(3),
            GaugeValues::new
        );
    }

    private Single<GaugeValues> trainingModeSource() {
        // Training defaults differ from free mode, e.g. 4 instead of 0 for the top position.
        return Single.zip(
            repository.getPreferenceStore().getTrainingTopGauge().defaultIfEmpty(4),
            repository.getPreferenceStore().getTrainingBottomLeftGauge().defaultIfEmpty(1),
            repository.getPreferenceStore().getTrainingBottomCenterGauge().defaultIfEmpty(0),
            repository.getPreferenceStore().getTrainingBottomRightGauge().defaultIfEmpty(2),
            GaugeValues::new
        );
    }

    private Single<GaugeValues> sourceForWorkout(Workout workout) {
        // Mode 0 uses the free layout, modes 1 and 2 share the training layout, and any other mode
        // reaches onLoadError as an IllegalArgumentException.
        if (workout.getMode() == 0) {
            return freeModeSource();
        }
        else if (workout.getMode() == 1 || workout.getMode() == 2) {
            return trainingModeSource();
        }
        return Single.error(new IllegalArgumentException("Unrecognized Workout.mode=" + workout.getMode()));
    }

    private void onValuesLoaded(GaugeValues v) {
        // Copies into the existing object instead of replacing it, so the reference from getValues
        // stays current.
        values.copyFrom(v);
        liveValues.setValue(LoadState.success(values));
    }

    private void onLoadError(Throwable error) {
        liveValues.setValue(LoadState.error(error));
    }

    private void onGaugeApplied(String gauge, int value) {
        values.setGauge(gauge, value);
        liveValues.setValue(LoadState.success(values));
    }

    private void onGaugeError(Throwable error) {
        liveValues.setValue(LoadState.error(error));
    }

    /**
     * Maps a position key to its preference setter; an unknown key gives a failed Completable, so
     * selectGauge reports it through onGaugeError and leaves values unchanged.
     */
    private Completable gaugeAction(String gauge, int value) {
        switch(gauge) {
            case "gauge_run_training_top":
                return repository.getPreferenceStore().setTrainingTopGauge(value);
            case "gauge_run_training_bottom_left":
                return repository.getPreferenceStore().setTrainingBottomLeftGauge(value);
            case "gauge_run_training_bottom_center":
                return repository.getPreferenceStore().setTrainingBottomCenterGauge(value);
            case "gauge_run_training_bottom_right":
                return repository.getPreferenceStore().setTrainingBottomRightGauge(value);
            case "gauge_run_free_top":
                return repository.getPreferenceStore().setFreeTopGauge(value);
            case "gauge_run_free_bottom_left":
                return repository.getPreferenceStore().setFreeBottomLeftGauge(value);
            case "gauge_run_free_bottom_center":
                return repository.getPreferenceStore().setFreeBottomCenterGauge(value);
            case "gauge_run_free_bottom_right":
                return repository.getPreferenceStore().setFreeBottomRightGauge(value);
            default:
                return Completable.error(new IllegalArgumentException("Unrecognized gauge position"));
        }
    }

    @Override
    protected void onCleared() {
        // clear disposes pending loads and writes, so none of their callbacks touch liveValues
        // afterwards.
        disposables.clear();
    }

    public GaugeValues getValues() {
        return values;
    }

    /**
     * Each call adds a new subscription without cancelling earlier ones, so with overlapping loads
     * the one that finishes last sets values.
     */
    public void loadValues(Workout workout) {
        disposables.add(
            sourceForWorkout(workout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onValuesLoaded, this::onLoadError)
        );
    }

    public LiveData<LoadState> getLiveValues() {
        return liveValues;
    }

    /**
     * values changes only after the write completes, and on the main thread.
     */
    public void selectGauge(String gauge, int value) {
        disposables.add(
            gaugeAction(gauge, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    () -> onGaugeApplied(gauge, value),
                    this::onGaugeError
                )
        );
    }
}
