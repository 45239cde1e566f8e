/*
 * Once per second, checks whether the shared session is STARTED or PAUSED, then keeps the watchdog
 * alive or releases it. Each tick builds a fresh state. scan copies the previous tick's enabled
 * flag into the new state's active flag. flatMap picks the watchdog call from the two flags. start
 * and stop open and clear the ticker. Any error is recorded and ends the ticker until start is
 * called again.
 */
package app.workout5;

import app.crash.ReportingSink;
import app.runner.RunnerStatus;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import watchdog.WatchdogController;

/**
 * Runtime controller that drives the watchdog once per second while a workout is started or paused.
 */
public class WatchdogTimer {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WatchdogController watchdogController;
    private final ReportingSink logger;
    private final WorkoutSession workoutState;

    public WatchdogTimer(WatchdogController watchdogController,
                          ReportingSink logger,
                          WorkoutSession workoutState) {
        this.watchdogController = watchdogController;
        this.logger = logger;
        this.workoutState = workoutState;
    }

    public void start() {
        startWatchdog();
    }

    public void stop() {
        disposables.clear();
    }

    private void startWatchdog() {
        // Ticks run on a new thread. Because flatMap does not wait, a slow keepAlive or release
        // can overlap the next tick's call.
        disposables.add(Observable.interval(1000L, TimeUnit.MILLISECONDS, Schedulers.newThread())
            .map(this::buildState)
            .scan(WatchdogTimer::mergeState)
            .flatMap(this::selectWatchdogAction)
            .subscribe(state -> onWatchdogResult((WatchdogState) state), e -> onError((Throwable) e)));
    }

    /**
     * The tick count is ignored; only the session state read at this moment counts.
     */
    private WatchdogState buildState(Long elapsed) {
        WatchdogState state = new WatchdogState();
        WatchdogState.setEnabled(state, workoutState.getPlanState() == RunnerStatus.STARTED
            || workoutState.getPlanState() == RunnerStatus.PAUSED);
        return state;
    }

    /**
     * The first tick has no predecessor, so scan passes it through with active left false.
     */
    private static WatchdogState mergeState(WatchdogState prev, WatchdogState next) {
        WatchdogState.setActive(next, WatchdogState.getEnabled(prev));
        return next;
    }

    /**
     * Example: states STARTED, PAUSED, stopped, stopped give keepAlive, keepAlive, release, then
     * nothing. A state is emitted only after its watchdog call completes.
     */
    private ObservableSource selectWatchdogAction(WatchdogState state) {
        if (WatchdogState.getEnabled(state)) {
            return watchdogController.keepAlive().andThen(Observable.just(state));
        }
        // Reached only on the first disabled tick after an enabled one, so release is called once
        // per run of disabled ticks.
        if (WatchdogState.getActive(state)) {
            return watchdogController.release().andThen(Observable.just(state));
        }
        return Observable.just(state);
    }

    private void onError(Throwable e) {
        logger.recordException(e);
    }

    private void onWatchdogResult(WatchdogState state) {
        new StringBuilder().append("processOnSuccess: isWatchdogEnabled=").append(WatchdogState.getEnabled(state));
    }

    /**
     * Per-tick snapshot: enabled is this tick's session check, active is the previous tick's.
     */
    private static class WatchdogState {
        private boolean enabled;
        private boolean active;

        static boolean getEnabled(WatchdogState state) {
            return state.enabled;
        }

        static boolean getActive(WatchdogState state) {
            return state.active;
        }

        static void setEnabled(WatchdogState state, boolean enabled) {
            state.enabled = enabled;
        }

        static void setActive(WatchdogState state, boolean active) {
            state.active = active;
        }
    }
}
