/*
 * Produces a WorkoutSession in one of two ways. loadLatestWorkout reads a stored country,
 * refreshes the plan for it and applies the stored step goal as elapsed time. loadWorkout takes
 * the workout and optional user training from intent extras. Before emitting, loadWorkout resets
 * the stored country and step goal that loadLatestWorkout depends on. Every result is a cold Rx
 * source, so nothing runs until it is subscribed.
 */
package app.workout5;

import android.content.Intent;

import app.settings.SettingsRepository;
import app.workout.usecase.RefreshRunsUseCase;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.MaybeSource;

import java.util.Optional;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

import org.parceler.Parcels;

/**
 * Builds a {@link WorkoutSession} from an intent or from the stored state.
 */
public class WorkoutIntentLoader {
    private final RefreshRunsUseCase planRepository;
    private final SettingsRepository sessionSource;

    public WorkoutIntentLoader(RefreshRunsUseCase planRepository,
                                SettingsRepository sessionSource) {
        this.planRepository = planRepository;
        this.sessionSource = sessionSource;
    }

    public void release() {
    }

    public Single loadLatestWorkout() {
        // toSingle fails with NoSuchElementException if there is no stored country or the refresh
        // finds no plan.
        return sessionSource.getCountry2()
            .flatMap(this::loadPlan)
            .toSingle()
            .map(workout -> WorkoutSession.fromWorkout((Workout) workout))
            .flatMap(session -> applyElapsed((WorkoutSession) session));
    }

    public Single loadWorkout(Intent intent) {
        // Steps run in order: extract the workout, wrap it, attach the optional training, then
        // reset the stored values and emit the same session.
        return loadWorkoutFromIntent(intent)
            .map(workout -> WorkoutSession.fromWorkout((Workout) workout))
            .flatMap(workout -> applyWorkoutState(intent, (WorkoutSession) workout))
            .flatMap(session -> emitState((WorkoutSession) session));
    }

    /**
     * concatArray subscribes to setStepGoal only after setCountry completes, so a failure in the
     * first skips the second.
     */
    public Completable createStartCompletable() {
        return Completable.concatArray(sessionSource.setCountry(null), sessionSource.setStepGoal(0L));
    }

    private MaybeSource loadPlan(String country) {
        return planRepository.refresh(country, false);
    }

    private Single loadWorkoutFromIntent(Intent intent) {
        return Single.fromCallable(() -> extractWorkout(intent));
    }

    private static Workout extractWorkout(Intent intent) {
        // A missing or null extra becomes an IllegalArgumentException, delivered through the
        // Single's error path by fromCallable.
        Workout workout = (Workout) Parcels.unwrap(intent.getParcelableExtra("ARG_WORKOUT"));
        if (workout != null) {
            return workout;
        }
        throw new IllegalArgumentException("Intent has no Workout");
    }

    /**
     * The stored step goal is written into the session as its elapsed value.
     */
    private Single applyElapsed(WorkoutSession session) {
        return sessionSource.getStepGoal()
            .map(elapsed -> setElapsed(session, (Long) elapsed));
    }

    private SingleSource applyWorkoutState(Intent intent, WorkoutSession session) {
        return applyUserTraining(session, intent);
    }

    private Single applyUserTraining(WorkoutSession session, Intent intent) {
        return Single.fromCallable(() -> extractUserTraining(intent))
            .map(userTraining -> attachUserTraining(session, userTraining));
    }

    private SingleSource emitState(WorkoutSession session) {
        // The session is emitted only after both stored values have been reset; if either reset
        // fails, no session is emitted.
        return createStartCompletable().toSingle(() -> identity(session));
    }

    private static Optional extractUserTraining(Intent intent) {
        // The training extra is optional: a null unwrap gives an empty Optional instead of an
        // error.
        return Optional.ofNullable((UserTraining) Parcels.unwrap(intent.getParcelableExtra("ARG_USER_TRAINING")));
    }

    private static WorkoutSession attachUserTraining(WorkoutSession session, Optional userTraining) {
        // An empty Optional leaves the session's training unchanged.
        userTraining.ifPresent(new UserTrainingConsumer(session));
        return session;
    }

    private static WorkoutSession setElapsed(WorkoutSession session, Long elapsed) {
        session.setElapsed(elapsed);
        return session;
    }

    private static WorkoutSession identity(WorkoutSession session) {
        return session;
    }
}
