/*
 * Feeds sensor data into the workout session and the snapshot creator. start subscribes five
 * streams on the io scheduler (plan state, GPS status with a 15 s timeout, GPS locations, heart
 * rate and cadence) and holds them in one CompositeDisposable that stop clears. Plan state
 * switches GPS recording, and every stream error goes to the reporting sink. Each GPS sample adds
 * distance and calories measured from the previous stored sample before replacing it.
 */
package workout.session;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import app.crash.ReportingSink;
import app.runner.RunnerStatus;
import app.sensor.SensorStatus;
import app.ui.helpers.CalorieCalculator;
import app.workout4.WorkoutSession;
import app.workout5.WorkoutSnapshotCreator;

import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;

public class WorkoutDataCoordinator{
    /**
     * Cleared rather than disposed in stop, so the container stays usable and start can subscribe
     * again afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WorkoutSnapshotCreator snapshots;
    private final GpsStatusMonitor gpsStatus;
    private final GpsSource gpsSource;
    private final HrSource hrSource;
    private final CadenceSource cadenceSource;
    private final ReportingSink errorReporter;
    private final WorkoutSession workoutSession;

    public WorkoutDataCoordinator(WorkoutSnapshotCreator creator, GpsStatusMonitor monitor, GpsSource gpsSource, HrSource hrSource, CadenceSource cadenceSource, ReportingSink errorReporter, WorkoutSession workoutSession) {
        this.snapshots = creator;
        this.gpsStatus = monitor;
        this.gpsSource = gpsSource;
        this.hrSource = hrSource;
        this.cadenceSource = cadenceSource;
        this.errorReporter = errorReporter;
        this.workoutSession = workoutSession;
    }

    /**
     * Any status other than STARTED, including a pause, stops recording.
     */
    private void onWorkoutState(RunnerStatus status) {
        this.gpsSource.setRecording(status == RunnerStatus.STARTED);
    }

    private void subscribeCadence() {
        // An error ends this subscription after being reported; nothing resubscribes until stop
        // and start are called again.
        this.disposables.add(this.cadenceSource.cadenceStream(1000L).subscribeOn(Schedulers.io()).subscribe(data -> processCadence((CadenceData) data), error -> onError((Throwable) error)));
    }

    private void subscribeGps() {
        this.disposables.add(this.gpsSource.trackLocation().subscribeOn(Schedulers.io()).subscribe(data -> processGps((GpsData) data), error -> onError((Throwable) error)));
    }

    private void subscribeStatus() {
        this.disposables.add(this.gpsStatus.statusStream(15000L).subscribeOn(Schedulers.io()).subscribe(status -> this.workoutSession.setStatus((SensorStatus) status), error -> onError((Throwable) error)));
    }

    private void subscribeHr() {
        this.disposables.add(this.hrSource.throttledStream(1000L).subscribeOn(Schedulers.io()).subscribe(data -> processHr((HrData) data), error -> onError((Throwable) error)));
    }

    private void subscribeState() {
        this.disposables.add(this.workoutSession.observePlan().subscribeOn(Schedulers.io()).subscribe(status -> onWorkoutState((RunnerStatus) status), error -> onError((Throwable) error)));
    }

    private void processCadence(CadenceData cadenceData) {
        // Readings that arrive while the plan is not STARTED are discarded and never reach a
        // snapshot.
        if (this.workoutSession.getPlanState() == RunnerStatus.STARTED) {
            // Debug message is built but not logged.
            new StringBuilder().append("processOnSuccess: Requesting WorkoutSnapshot update with CadenceData=").append(cadenceData);
            this.workoutSession.setHeartRate(cadenceData.getCadence());
            this.snapshots.recordSnapshot(null, null, cadenceData);
        }
    }

    private void onError(Throwable th) {
        this.errorReporter.recordException(th);
    }

    private void processGps(GpsData gpsData) {
        // An exception thrown here inside onNext is routed by RxJava to the error handler, which
        // reports it and ends the GPS subscription.
        Objects.requireNonNull(this.workoutSession.getWorkout());
        // The first sample has no predecessor, so it is only stored; later ones add the distance
        // from the stored sample rounded to a whole number.
        if (this.workoutSession.getGpsData() != null) {
            this.workoutSession.addDistance(Math.round(GpsData.calculateDistance(this.workoutSession.getGpsData(), gpsData)));
            this.workoutSession.addCalories(CalorieCalculator.caloriesBetweenPoints(this.workoutSession.getGpsData(), gpsData, this.workoutSession.getWorkout().getWeight()));
        }
        // Stored after the sums are updated so the next sample measures from this one;
        // GpsStatusMonitor also reads this value to judge freshness.
        this.workoutSession.setGpsData(gpsData);
        this.snapshots.recordSnapshot(gpsData, null, null);
    }

    private void processHr(HrData hrData) {
        if (this.workoutSession.getPlanState() == RunnerStatus.STARTED) {
            // Debug message is built but not logged.
            new StringBuilder().append("processOnSuccess: Requesting WorkoutSnapshot update with HrData. HR=").append(hrData.getHr());
            this.snapshots.recordSnapshot(null, hrData, null);
        }
    }

    /**
     * Calling start twice without stop adds a second set of subscriptions, so every reading would
     * be processed twice.
     */
    public void start() {
        subscribeState();
        subscribeStatus();
        subscribeGps();
        subscribeHr();
        subscribeCadence();
    }

    /**
     * Disposing the cadence subscription triggers its doFinally, which stops the step cadence
     * tracker.
     */
    public void stop() {
        this.disposables.clear();
    }
}
