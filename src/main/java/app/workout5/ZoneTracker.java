/*
 * Publishes the training zone of the shared session's workout as elapsed time moves through it.
 * start reads the workout once; only modes 1 and 2 are tracked. It then maps each elapsed value to
 * a sample with a whole-second time and zone number. It pairs each sample with the previous zone
 * number and passes on only samples that enter a higher zone or report -1. Each passed sample's
 * zone is looked up and written to the session, possibly as null. stop clears the subscription, so
 * start can run again.
 */
package app.workout5;

import app.crash.ReportingSink;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * Runtime controller that tracks training zone transitions from workout state.
 */
public class ZoneTracker {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WorkoutSession workoutState;
    private final ReportingSink logger;

    public ZoneTracker(WorkoutSession workoutState, ReportingSink logger) {
        this.workoutState = workoutState;
        this.logger = logger;
    }

    public void start() {
        // The filter turns the Single into a Maybe, so an untracked mode completes quietly without
        // subscribing to elapsed time.
        disposables.add(observeWorkout()
            .filter(optional -> ((Optional) optional).isPresent())
            .map(optional -> ((Optional) optional).get())
            .flatMapObservable(workout -> buildZoneStream((Workout) workout))
            .subscribeOn(Schedulers.io())
            .subscribe(zone -> onZoneReceived((Optional) zone), e -> onError((Throwable) e)));
    }

    public void stop() {
        disposables.clear();
    }

    private Single observeWorkout() {
        // fromCallable routes the IllegalStateException for a null workout to onError. Under
        // subscribeOn, it runs on the io scheduler.
        return Single.fromCallable(this::requireWorkout);
    }

    private Observable buildZoneStream(Workout workout) {
        // Elapsed values are assumed to be milliseconds Longs; the cast is unchecked.
        return ((Observable<Long>) workoutState.observeElapsed())
            .map(elapsed -> createSample(workout, elapsed))
            .scan(ZoneTracker::accumulate)
            .filter(ZoneTracker::isSampleReady)
            .map(sample -> findZone(workout, sample));
    }

    private static ZoneSample createSample(Workout workout, Long elapsedMillis) {
        ZoneSample sample = new ZoneSample();
        // Math.round on the float quotient rounds half up: 1499 ms gives 1 second, 1500 ms gives
        // 2.
        ZoneSample.setSeconds(sample, Math.round(elapsedMillis / 1000F));
        ZoneSample.setZoneNumber(sample, workout.getZoneNumberByDuration(ZoneSample.getSeconds(sample)));
        return sample;
    }

    private static ZoneSample accumulate(ZoneSample prevSample, ZoneSample newSample) {
        // scan skips this for the first sample, so its previous zone number stays
        // Integer.MIN_VALUE.
        ZoneSample.setPreviousZoneNumber(newSample, ZoneSample.getZoneNumber(prevSample));
        return newSample;
    }

    private static boolean isSampleReady(ZoneSample sample) {
        // Example: zone numbers 0, 0, 1, 1, 0, 2 pass at the first 0, the first 1 and the 2. A
        // drop to a lower zone is not published. A -1 passes on every sample, repeated or not.
        return ZoneSample.getZoneNumber(sample) == -1
            || ZoneSample.getZoneNumber(sample) > ZoneSample.getPreviousZoneNumber(sample);
    }

    private static Optional findZone(Workout workout, ZoneSample sample) {
        return Optional.ofNullable(workout.getZoneByDuration(ZoneSample.getSeconds(sample)));
    }

    /**
     * Evaluated once per start, so a workout set on the session later is not picked up until the
     * next start.
     */
    private Optional requireWorkout() {
        Workout workout = workoutState.getWorkout();
        if (workout == null) {
            throw new IllegalStateException("Initialized while Workout was null");
        }
        // Any other mode yields empty, which the filter in start drops.
        if (workout.getMode() != 1 && workout.getMode() != 2) {
            return Optional.empty();
        }
        return Optional.of(workout);
    }

    private void onZoneReceived(Optional zoneOptional) {
        // An empty zone lookup publishes null to the session rather than keeping the previous
        // zone.
        publishZone((TrainingZone) zoneOptional.orElse(null));
    }

    private void onError(Throwable e) {
        logger.recordException(e);
    }

    private void publishZone(TrainingZone trainingZone) {
        if (trainingZone != null) {
            new StringBuilder().append("processOnSuccess: TrainingZone color=").append(trainingZone.getZone())
                .append(" time=").append(trainingZone.getTime());
        }
        workoutState.setZone(trainingZone);
    }

    private static class ZoneSample {
        /**
         * Integer.MIN_VALUE in both zone fields means the first sample passes the readiness check
         * for any real zone number.
         */
        private int zoneNumber = Integer.MIN_VALUE;
        private int seconds;
        private int previousZoneNumber = Integer.MIN_VALUE;

        static int getZoneNumber(ZoneSample sample) {
            return sample.zoneNumber;
        }

        static int getSeconds(ZoneSample sample) {
            return sample.seconds;
        }

        static int getPreviousZoneNumber(ZoneSample sample) {
            return sample.previousZoneNumber;
        }

        static void setZoneNumber(ZoneSample sample, int zoneNumber) {
            sample.zoneNumber = zoneNumber;
        }

        static void setSeconds(ZoneSample sample, int seconds) {
            sample.seconds = seconds;
        }

        static void setPreviousZoneNumber(ZoneSample sample, int previousZoneNumber) {
            sample.previousZoneNumber = previousZoneNumber;
        }
    }
}
