/*
 * start opens two subscriptions on the io scheduler, both held in one CompositeDisposable. The
 * first reads the session's current workout together with the current user's roles once, and logs
 * the workout date when the user is a tester. The second logs each status from the session's
 * status stream. Every error from either goes to the reporting sink. stop clears both
 * subscriptions.
 */
package app.workout.status;

import app.crash.ReportingSink;
import app.runner.RunnerStatus;
import app.tuple.Tuple2;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import org.brimeria.core.domain.model.auth.UserRoles;
import org.brimeria.core.domain.model.workout.Workout;

import users.UserSource;
import logging.Logger;

public class WorkoutMonitor {
    private final UserSource userSource;
    private final ReportingSink errorHandler;
    private final Logger logger;
    private final WorkoutSession workoutRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public WorkoutMonitor(UserSource userSource, ReportingSink errorHandler, Logger logger, WorkoutSession workoutRepository) {
        this.userSource = userSource;
        this.errorHandler = errorHandler;
        this.logger = logger;
        this.workoutRepository = workoutRepository;
    }

    private Single<Optional<UserRoles>> fetchUserRoles() {
        return userSource.fetchUser()
                .map(Optional::ofNullable)
                .defaultIfEmpty(Optional.empty());
    }

    private Single<Workout> fetchWorkout() {
        // fromCallable defers the read until subscription on the io thread; a null workout throws
        // there and reaches handleError.
        return Single.fromCallable(this::getWorkout);
    }

    private void observeTester() {
        disposables.add(Single.zip(fetchWorkout(), fetchUserRoles(), Tuple2::new)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onWorkoutLoaded, this::handleError)
        );
    }

    private Workout getWorkout() {
        Workout workout = workoutRepository.getWorkout();
        if (workout == null) {
            throw new IllegalStateException("Initialized while Workout was null");
        }
        return workout;
    }

    private void logStatus(RunnerStatus status) {
        logger.log("1", "Status changed to=" + status);
    }

    private void observeStatus() {
        disposables.add(((io.reactivex.rxjava3.core.Observable<RunnerStatus>) workoutRepository.observePlan())
                .subscribeOn(Schedulers.io())
                .subscribe(this::logStatus, this::handleError));
    }

    private void handleError(Throwable e) {
        errorHandler.recordException(e);
    }

    private void onWorkoutLoaded(Tuple2<Workout, Optional<UserRoles>> results) {
        // Only a present user whose roles mark them as a tester causes the workout date to be
        // logged.
        if (results.getSecond().isPresent() && results.getSecond().get().isTester()) {
            logger.logDate(results.getFirst().getDate());
        }
    }

    public void start() {
        observeTester();
        observeStatus();
    }

    public void stop() {
        // clear disposes both subscriptions but leaves the container usable, so start may be
        // called again.
        disposables.clear();
    }
}
