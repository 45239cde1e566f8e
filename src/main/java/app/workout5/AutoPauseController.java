/*
 * Subscribes to a boolean stream from the phone call state source and switches the shared workout
 * session between STARTED and PAUSED on each value. start opens the subscription on the io
 * scheduler and stop clears it. Because clear keeps the container usable, start works again after
 * stop; two starts without a stop leave two live subscriptions. Any error ends the stream.
 */
package app.workout5;

import app.callstate.PhoneCallStateObservable;
import app.crash.ReportingSink;
import app.runner.RunnerStatus;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runtime controller that switches the workout between started and paused as the observed state changes.
 */
public class AutoPauseController {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PhoneCallStateObservable activityStateSource;
    private final ReportingSink logger;
    private final WorkoutSession workoutState;

    public AutoPauseController(PhoneCallStateObservable activityStateSource,
                                ReportingSink logger,
                                WorkoutSession workoutState) {
        this.activityStateSource = activityStateSource;
        this.logger = logger;
        this.workoutState = workoutState;
    }

    public void start() {
        subscribeToPauseState();
    }

    public void stop() {
        // Disposes the current subscription but leaves the container open for a later start.
        disposables.clear();
    }

    private void subscribeToPauseState() {
        // The unchecked cast assumes observe emits Booleans; any other element type fails only
        // when a value reaches the handler.
        disposables.add(((io.reactivex.rxjava3.core.Observable<Boolean>) activityStateSource.observe())
            .subscribeOn(Schedulers.io())
            .subscribe(this::onPauseStateChanged, this::onError));
    }

    private void onError(Throwable t) {
        // SecurityException still ends the stream, but it is not recorded.
        if (!(t instanceof SecurityException)) {
            logger.recordException(t);
        }
    }

    /**
     * Only STARTED and PAUSED are ever switched; any other plan state is left as it is, whatever
     * value arrives.
     */
    private void onPauseStateChanged(boolean isPaused) {
        if (isPaused) {
            if (workoutState.getPlanState() == RunnerStatus.PAUSED) {
                workoutState.setPlanState(RunnerStatus.STARTED);
            }
            return;
        }
        if (workoutState.getPlanState() == RunnerStatus.STARTED) {
            workoutState.setPlanState(RunnerStatus.PAUSED);
        }
    }
}
