/*
 * Drives a workout timer from the session's plan status and pushes the elapsed time out once a
 * second. One subscription watches WorkoutSession.observePlan and starts or stops the stopwatch.
 * The other ticks every second while the stopwatch runs and, while the status is STARTED, stores
 * the elapsed milliseconds, passes them to setStepGoal and records a snapshot. Stopwatch start,
 * stop and tick reads all run on the one single-thread executor, and any stream error is reported
 * and sets the status to ERROR.
 */
package app.time;

import app.crash.ReportingSink;
import app.runner.RunnerStatus;
import app.settings.SettingsRepository;
import app.workout4.WorkoutSession;
import app.workout5.WorkoutSnapshotCreator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class StatusPoller {

    private final Stopwatch stopwatch;
    private final WorkoutSnapshotCreator statsRepository;
    private final SettingsRepository planRepository;
    private final ReportingSink errorReporter;
    private final WorkoutSession statusStore;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StatusPoller(Stopwatch stopwatch,
                        WorkoutSnapshotCreator statsRepository,
                        SettingsRepository planRepository,
                        ReportingSink errorReporter,
                        WorkoutSession statusStore) {
        this.stopwatch = stopwatch;
        this.statsRepository = statsRepository;
        this.planRepository = planRepository;
        this.errorReporter = errorReporter;
        this.statusStore = statusStore;
    }


    /**
     * Ticks are dropped while the stopwatch is paused; for example, three seconds after a STARTED
     * status a tick maps to about 3000.
     */
    private Observable<Long> createTicker() {
        return Observable
        .interval(1000L, TimeUnit.MILLISECONDS, Schedulers.from(executor))
        .filter(this::isStopwatchRunning)
        .map(this::elapsedMillis);
    }

    private boolean isStopwatchRunning(Long ignored) {
        return stopwatch.isRunning();
    }

    private Long elapsedMillis(Long ignored) {
        return stopwatch.elapsed(TimeUnit.MILLISECONDS);
    }

    private boolean isStarted(Long elapsedMillis) {
        return statusStore.getPlanState() == RunnerStatus.STARTED;
    }

    /**
     * The isRunning checks make repeated STARTED or non-STARTED statuses harmless, because
     * RealtimeStopwatch throws on a double start or stop.
     */
    private void applyStatus(RunnerStatus status) {
        if (status == RunnerStatus.STARTED) {
            if (!stopwatch.isRunning()) {
                stopwatch.start();
            }
        } else {
            if (stopwatch.isRunning()) {
                stopwatch.stop();
            }
        }
    }

    /**
     * An error ends the stream it came from, so after this runs that subscription receives no
     * further values.
     */
    private void handleError(Throwable e) {
        errorReporter.recordException(e);
        this.statusStore.setPlanState(RunnerStatus.ERROR);
    }

    private void onTickSuccess(Long duration) {
        new StringBuilder().append("processOnSuccess: duration=").append(duration);
        statsRepository.recordSnapshot(null, null, null);
    }

    private void subscribeToTicks() {
        disposables.add(
        createTicker()
            .subscribeOn(Schedulers.from(executor)) // background
            .observeOn(Schedulers.io())
            .filter(this::isStarted)
            .flatMap(this::pollStatus)
            .subscribe(
                this::onTickSuccess,
                this::handleError
        ));
    }

    /**
     * Each value is emitted only after setStepGoal completes; flatMap lets calls from consecutive
     * ticks overlap if one takes longer than a second.
     */
    private Observable<Long> pollStatus(long elapsedMillis) {
        statusStore.setElapsed(elapsedMillis);
        return planRepository.setStepGoal(elapsedMillis)
            // Continue emitting the value downstream
            .andThen(Observable.just(elapsedMillis));
    }

    private void subscribeToStatus() {
        disposables.add(
            ((Observable<RunnerStatus>) statusStore.observePlan())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(executor)) // Perform the logic on your background executor thread
            .subscribe(
                this::applyStatus, // This method now runs on the background executor thread
                this::handleError    // This method now runs on the background executor thread
        ));
    }


    public void start() {
        this.subscribeToStatus();
        this.subscribeToTicks();
    }


    /**
     * stop shuts the executor down, so a poller supports one start and stop cycle.
     */
    public void stop() {
        disposables.clear();
        executor.shutdown();
    }

}
