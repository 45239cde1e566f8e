/*
 * Service that keeps a RunnerManager going while a workout is recorded and hands it to bound
 * clients through a RunnerBinder. onCreate sets the static running flag, takes a wake lock and
 * starts the runner. Each onStartCommand shows the foreground notification, resubscribes to the
 * runner's timer stream and passes the intent on to the runner. The runner, loggers and formatter
 * fields are filled by injection in the base class's onCreate, so they are null in the
 * constructor. onDestroy undoes these steps and queues the log upload work.
 */
package org.brimeria.core.services.runner;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.workers.workoutLogReporter.WorkoutLogReporterWorker;

import app.runner.RunnerBinder;
import app.runner.RunnerManager;
import app.runner.RunnerNotifier;
import app.runner.RunnerStatus;
import app.runner.WorkoutServiceConsumer;

import app.units.UnitFormatter;

import app.ui.helpers.WakeLockManager;

import logging.Logger;

import app.crash.ReportingSink;

public class RunnerService extends RunnerServiceBase {

    /**
     * Process-wide flag, true between onCreate and onDestroy, that other code can read without
     * binding.
     */
    public static boolean running;

    /**
     * This and the next three fields are package-visible so RunnerServiceInjector can assign them;
     * they stay null until injection runs.
     */
    Logger eventLogger;

    ReportingSink logger;

    RunnerManager runner;

    UnitFormatter notificationBuilder;

    private final RunnerBinder binder;

    private final WakeLockManager broadcastRegistrar;

    private final CompositeDisposable disposables;

    /**
     * Replaced on every start command; it stays null until the first onStartCommand, so workout
     * updates before then have nothing to update.
     */
    private RunnerNotifier notificationManager;

    public RunnerService() {
        binder = new RunnerBinder(this);
        broadcastRegistrar = new WakeLockManager();
        disposables = new CompositeDisposable();
    }

    /**
     * Static entry for outside callers. It needs the service to have handled at least one start
     * command, because notificationManager is created only then.
     */
    public static void updateWorkout(final RunnerService service, final Workout workout) {
        service.updateForegroundWorkout(workout);
    }

    private void updateForegroundWorkout(final Workout workout) {
        notificationManager.updateNotification(workout);
    }

    /**
     * An empty Optional is dropped. A present value goes to a WorkoutServiceConsumer built around
     * this service.
     */
    private void handleWorkoutResult(final Optional workout) {
        workout.ifPresent(new WorkoutServiceConsumer(this));
    }

    private static void handleError(final Throwable error) {
        // Errors from the workout stream are ignored.
    }

    /**
     * Every call builds a new RunnerNotifier and calls startForeground with the same id, so
     * repeated start commands update one notification instead of adding more. From Android Q on,
     * the location foreground-service type is declared as well.
     */
    private void startForegroundNotification() {
        notificationManager = new RunnerNotifier(this, notificationBuilder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1410, notificationManager.getBuilder().build(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }
        else {
            startForeground(1410, notificationManager.getBuilder().build());
        }

        logger.log("RunnerService: startRunnerService");
        eventLogger.log("1", "startForeground: Starting service");
    }

    private void subscribeToWorkouts() {
        // Results are handled on the Android main thread. This runs on every onStartCommand, so
        // each repeated start replaces the previous subscription.
        disposables.clear();
        disposables.add(runner.observeTimer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> handleWorkoutResult((Optional) item),
                           error -> handleError((Throwable) error)));
    }

    /**
     * Read-through accessors for bound clients; each returns whatever the runner currently holds
     * or exposes, with nothing cached here.
     */
    public RunnerStatus getRunnerStatus() {return runner.getStatus();}

    public Workout getWorkout() {return runner.getWorkout();}

    public Observable<Integer> getLocationStream() {return runner.observeDistance();}

    public Observable<RunnerStatus> getCadenceStream() {return runner.observeWorkout();}

    /**
     * This is the same stream subscribeToWorkouts uses, but without its schedulers, so subscribers
     * choose their own threads.
     */
    public Observable<Optional> getActivityStream() { return runner.observeTimer();}

    public void setMusicFollowsCadence(final boolean value) {
        runner.setMusicFollowsCadence(value);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    /**
     * super.onCreate runs the base class's injection first, which is why runner is usable on the
     * lines after it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        broadcastRegistrar.acquireWakeLock(getApplicationContext());
        runner.start();
        logger.log("RunnerService: onCreate");
    }

    /**
     * Teardown clears the flag, releases the wake lock, stops the runner, drops the timer
     * subscription and clears the binder's service reference. The upload request uses KEEP, so it
     * is ignored while work of the same name is still pending.
     */
    @Override
    public void onDestroy() {
        eventLogger.log("1", "onDestroy:");
        running = false;
        broadcastRegistrar.releaseWakeLock();
        runner.onDestroy();
        disposables.clear();
        binder.setService(null);
        // The run's log is complete: upload the saved logs (the worker skips while a run is being recorded).
        WorkManager.getInstance(this).enqueueUniqueWork("WorkoutLogReporterWorker", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(WorkoutLogReporterWorker.class).build());
        logger.log("RunnerService: onDestroy");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        logger.log("RunnerService: onLowMemory");
        eventLogger.log("1", "onLowMemory:");
    }

    @Override
    public void onRebind(final Intent intent) {
        super.onRebind(intent);
    }

    /**
     * The service goes foreground before the runner handles the intent, so it is already in the
     * foreground while the intent is processed.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        new StringBuilder().append("onStartCommand: Intent=").append(intent).append("; flags=").append(flags)
                .append("; startId=").append(startId);

        startForegroundNotification();
        subscribeToWorkouts();
        runner.handleIntent(intent);
        logger.log("RunnerService: onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning true makes the system call onRebind when clients bind again later; here onRebind
     * only defers to Service.
     */
    @Override
    public boolean onUnbind(final Intent intent) {
        return true;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        logger.log("RunnerService: onTaskRemoved");
        eventLogger.log("1", "onTaskRemoved:");
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        logger.log("RunnerService: onTrimMemory");
        eventLogger.log("1", "onTrimMemory:");
    }

    public void setStatus(final RunnerStatus status) {
        runner.setStatus(status);
    }
}
