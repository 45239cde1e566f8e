package app.workout5;

import app.crash.ReportingSink;
import app.runner.RunnerStatus;
import app.workout.status.StatusPlanLoader;
import app.workout.usecase.SaveWorkoutMetricsUseCase;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;

/**
 * Runtime controller that creates live workout snapshot.
 */
public class WorkoutSnapshotCreator {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final StatusPlanLoader repository;
    private final SaveWorkoutMetricsUseCase snapshotService;
    private final ReportingSink logger;
    private final WorkoutSession workoutState;

    public WorkoutSnapshotCreator(StatusPlanLoader repository,
                                   SaveWorkoutMetricsUseCase snapshotService,
                                   ReportingSink logger,
                                   WorkoutSession workoutState) {
        this.repository = repository;
        this.snapshotService = snapshotService;
        this.logger = logger;
        this.workoutState = workoutState;
    }

    public void start() {
        subscribeWorkoutCreation();
    }

    public void stop() {
        disposables.clear();
    }

    private void subscribeWorkoutCreation() {
        disposables.add(repository.observePlanChanges()
            .subscribeOn(Schedulers.io())
            .subscribe(this::onWorkoutCreated, this::onError));
    }

    /**
     * The id is stored on the shared session before the state turns STARTED, so it is already set
     * when STARTED appears.
     */
    private void onWorkoutCreated(String workoutId) {
        new StringBuilder().append("createWorkoutSnapshot: Created with id=").append(workoutId);
        workoutState.setWorkoutId2(workoutId);
        workoutState.setPlanState(RunnerStatus.STARTED);
    }

    /**
     * Shared by plan creation and metric saving, so a failure in either is recorded and puts the
     * whole session into ERROR.
     */
    private void onError(Throwable e) {
        logger.recordException(e);
        workoutState.setPlanState(RunnerStatus.ERROR);
    }

    /**
     * Creates workout record with specific metrics
     * @param gpsData metric which should be update
     * @param hrData metric which should be update
     * @param cadenceData metric which should be update
     */
    public void recordSnapshot(GpsData gpsData, HrData hrData, CadenceData cadenceData) {
        // Uses the session's workout as it is at call time. Each call's save subscription
        // stays in the container until it finishes or stop is called.
        snapshotService.saveMetrics(workoutState.getWorkout(), gpsData, hrData, cadenceData)
            .subscribeOn(Schedulers.io())
            .subscribe(WorkoutSnapshotCreator::onSnapshotComplete, this::onError, disposables);
    }

    /**
     * Success needs no action; only failures change session state.
     */
    private static void onSnapshotComplete() {
    }
}
