/*
 * Waits on the session's status stream for TO_BE_STARTED, then runs one save of the session's
 * workout and training, stores the returned id through setCountry, and emits that id. Only the
 * first matching status triggers the chain.
 */
package app.workout.status;

import app.runner.RunnerStatus;
import app.settings.SettingsRepository;
import app.workout.usecase.SaveWorkoutUseCase;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * Skips observed statuses while isNotPending holds; at the first pending one it saves the
 * session's workout and training, then passes the saved id to the settings store.
 */
public class StatusPlanLoader {

    private final SaveWorkoutUseCase dataSource;
    private final SettingsRepository store;
    private final WorkoutSession repository;

    public StatusPlanLoader(SaveWorkoutUseCase dataSource, SettingsRepository store, WorkoutSession repository){
        this.dataSource = dataSource;
        this.store = store;
        this.repository = repository;
    }

    private Single<String> loadPlan() {
        return ((Single<String>) dataSource.save(repository.getWorkout(), repository.getTraining()))
                .flatMap(this::loadById);
    }

    private static String identity(String id){
        return id;
    }

    private SingleSource<String> loadById(String id){
        // toSingle emits the same id once the store call completes, so an error from the store
        // fails the whole Single.
        return store.setCountry(id)
                .toSingle(() -> identity(id));
    }

    static private boolean isNotPending(RunnerStatus status) {
        // TO_BE_STARTED is the single status that ends the skipping in observePlanChanges.
        return status != RunnerStatus.TO_BE_STARTED;
    }

    private SingleSource<String> reloadPlan(RunnerStatus status) {
        return loadPlan();
    }

    public Single<String> observePlanChanges(){
        return ((io.reactivex.rxjava3.core.Observable<RunnerStatus>) repository.observePlan())
                .skipWhile(StatusPlanLoader::isNotPending)
                .firstOrError()
                .flatMap(this::reloadPlan);
    }

}
