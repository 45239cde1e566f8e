/*
 * Drives one workout session through a WorkoutSession held as shared state. handleIntent loads a
 * session on the io scheduler, and applyState copies it into workoutState, sets the status and
 * starts nine tracking components. onDestroy stops those components in the same order. start
 * subscribes to the status stream, so the first terminal status runs the loader's start
 * Completable and then stops RunnerService. A load failure sets the status to ERROR, which that
 * subscription treats as terminal.
 */
package app.runner;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.crash.ReportingSink;
import app.time.StatusPoller;
import app.workout.status.WorkoutMonitor;
import app.workout4.WorkoutSession;
import app.workout5.AutoPauseController;
import app.workout5.WatchdogTimer;
import app.workout5.WorkoutIntentLoader;
import app.workout5.WorkoutSnapshotCreator;
import app.workout5.ZoneTracker;

import feedback.CadenceMonitor;
import feedback.VoiceSyncManager;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.services.runner.RunnerService;

import workout.session.WorkoutDataCoordinator;

/**
 * Orchestrates the active-workout session: loads a new workout or recovers the running one,
 * starts and stops all tracking components, and stops the service once the status
 * becomes COMPLETED, CANCELLED or ERROR.
 */
public class RunnerManagerImpl implements RunnerManager
{
	/**
	 * Whether the status ends the workout and the service should stop.
	 */
	private static boolean isTerminal(@NonNull RunnerStatus s)
	{
		return s == RunnerStatus.COMPLETED
			|| s == RunnerStatus.CANCELLED
			|| s == RunnerStatus.ERROR;
	}

	private final Context context;
	private final ReportingSink logger;
	private final StatusPoller notifications;
	private final WorkoutDataCoordinator timer;
	private final WorkoutMonitor cadenceSensor;
	private final CadenceMonitor sensors;
	private final VoiceSyncManager gpsTracker;
	private final ZoneTracker audioCues;
	private final AutoPauseController pedometer;
	private final WatchdogTimer autoPause;
	private final WorkoutSnapshotCreator lapTracker;
	private final WorkoutIntentLoader workoutSessions;
	private final WorkoutSession workoutState;
	/**
	 * Holds the status watch and the load subscriptions; onDestroy clears it, which disposes them
	 * but leaves the container usable.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	public RunnerManagerImpl(Context context,
	                          WorkoutIntentLoader workoutSessions,
	                          ReportingSink logger, StatusPoller configService, WorkoutDataCoordinator timer, CadenceMonitor sensorService,
	                          VoiceSyncManager gpsTracker, ZoneTracker audioCues, WorkoutSession planRunner, WatchdogTimer autoPauseService,
	                          WorkoutSnapshotCreator workoutWriter, WorkoutMonitor dataObserver, AutoPauseController pedometerService)
	{
		this.context = context;
		this.workoutSessions = workoutSessions;
		this.logger = logger;
		this.notifications = configService;
		this.timer = timer;
		this.sensors = sensorService;
		this.gpsTracker = gpsTracker;
		this.audioCues = audioCues;
		this.workoutState = planRunner;
		this.autoPause = autoPauseService;
		this.lapTracker = workoutWriter;
		this.cadenceSensor = dataObserver;
		this.pedometer = pedometerService;
	}

	/** Completable that runs once a terminal status has been reached. */
	private CompletableSource prepareRunner(@NonNull RunnerStatus status)
	{
		// The status argument is not used: every terminal status leads to the same
		// createStartCompletable, and subscribeToStatus stops the service only after it completes.
		return workoutSessions.createStartCompletable();
	}

	/** Auto-stop onError handler. */
	private void onStartError(@NonNull Throwable e)
	{
		// Errors from the terminal-status chain still stop the service, so a failed completion
		// step does not leave it running.
		logger.recordException(e);
		stopService();
	}

	/**
	 * Recovery success handler.
	 */
	private void onRecovered(@NonNull WorkoutSession s)
	{
		// Recovered sessions resume as STARTED. The IllegalStateException is never thrown; it is
		// only recorded so that each recovery shows up in crash reporting.
		applyState(s, RunnerStatus.STARTED);
		logger.recordException(new IllegalStateException("Service was recovered"));
	}

	/**
	 * New-workout success handler.
	 */
	private void onStopped(@NonNull WorkoutSession s)
	{
		// A session loaded from a start intent begins as NOT_STARTED, not STARTED like a recovered
		// one.
		applyState(s, RunnerStatus.NOT_STARTED);
	}

	/**
	 * firstOrError also calls onStartError, and so stops the service, if the status stream
	 * completes before any terminal status. Calling start twice adds a second independent
	 * subscription.
	 */
	private void subscribeToStatus()
	{
		// Terminal status auto-stop — emits once on COMPLETED / CANCELLED / ERROR, then stops service.
		disposables.add(((io.reactivex.rxjava3.core.Observable<RunnerStatus>) workoutState.observePlan())
			.filter(RunnerManagerImpl::isTerminal)
			.firstOrError()
			.flatMapCompletable(this::prepareRunner)
			.subscribeOn(Schedulers.io())
			.subscribe(this::stopService, this::onStartError));
	}

	private void onStatusError(@NonNull Throwable e)
	{
		logger.recordException(e);
		// Setting ERROR feeds the status stream, where isTerminal accepts it and the chain from
		// subscribeToStatus stops the service.
		workoutState.setPlanState(RunnerStatus.ERROR);
	}

	/**
	 * Takes over the loaded session, sets the status and starts all tracking components.
	 */
	private void applyState(@NonNull WorkoutSession session, @NonNull RunnerStatus status)
	{
		new StringBuilder().append("processOnSuccess: Status=").append(status);

		// The session is copied and the status set before any component starts, so the loaded
		// workout and its status are in place first.
		workoutState.copyFrom(session);
		workoutState.setPlanState(status);

		notifications.start();
		autoPause.start();
		lapTracker.start();
		timer.start();
		sensors.start();
		gpsTracker.start();
		audioCues.start();
		cadenceSensor.start();
		pedometer.start();
	}

	/**
	 * Uses an explicit intent for RunnerService; stopService has no effect when the service is not
	 * running.
	 */
	private void stopService()
	{
		logger.log("RunnerServiceManagerImpl: stopService");
		Intent stopCallback = new Intent(context, RunnerService.class);
		context.stopService(stopCallback);
	}

	@Override
	public Workout getWorkout()
	{
		return workoutState.getWorkout();
	}

	@Override
	public void start()
	{
		// Only arms the terminal-status watch; the tracking components start later in applyState,
		// once a load from handleIntent succeeds.
		subscribeToStatus();
	}

	@Override
	public io.reactivex.rxjava3.core.Observable observeWorkout() {
		// This is the same stream that subscribeToStatus casts to RunnerStatus.
		return workoutState.observePlan();
	}

	@Override
	public void setStatus(RunnerStatus status)
	{
		workoutState.setPlanState(status);
	}

	/** Loads the workout passed in the intent, or recovers the running one. */
	@Override
	public void handleIntent(Intent intent)
	{
		// Both loads use subscribeOn io with no observeOn. Success goes to onRecovered or
		// onStopped, and a failure on either path goes to onStatusError.
		if (intent == null
		 || intent.getBooleanExtra("ARG_RECOVER_SERVICE", false))
			// No intent or explicit recovery flag — recover the running workout.
			disposables.add(((io.reactivex.rxjava3.core.Single<WorkoutSession>) workoutSessions.loadLatestWorkout())
				.subscribeOn(Schedulers.io())
				.subscribe(this::onRecovered, this::onStatusError));
		else
			// Normal start with the workout from the intent.
			disposables.add(((io.reactivex.rxjava3.core.Single<WorkoutSession>) workoutSessions.loadWorkout(intent))
				.subscribeOn(Schedulers.io())
				.subscribe(this::onStopped, this::onStatusError));
	}

	@Override
	public void setMusicFollowsCadence(boolean state)
	{
		workoutState.setMusicFollowsCadence(state);
	}

	@Override
	public io.reactivex.rxjava3.core.Observable observeTimer()
	{
		return workoutState.observeWorkout();
	}

	@Override
	public RunnerStatus getStatus()
	{
		return workoutState.getPlanState();
	}

	@Override
	public io.reactivex.rxjava3.core.Observable observeDistance()
	{
		return workoutState.observeHeartRate();
	}

	@Override
	public void onDestroy()
	{
		// Stops the components in the order applyState started them, then releases the loader and
		// clears every subscription, including a pending load or status watch.
		notifications.stop();
		autoPause.stop();
		lapTracker.stop();
		timer.stop();
		sensors.stop();
		gpsTracker.stop();
		audioCues.stop();
		cadenceSensor.stop();
		pedometer.stop();
		workoutSessions.release();
		disposables.clear();
	}
}
