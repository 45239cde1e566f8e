/*
 * Holds the shared state of one running workout, each field in an atomic holder: plan status,
 * sensor status, the Workout, its training, GPS data, zone, counters and calories. Most setters
 * also push the new value to a serialized BehaviorSubject. A new subscriber therefore gets the
 * latest value first, and calls from different threads do not interleave. Every observe method
 * delivers on the io scheduler. Several updates write through to the held Workout, so fromWorkout
 * or copyFrom must set a workout before setWorkoutId2, setElapsed, addDistance or addCalories is
 * called.
 */
package app.workout4;

import com.google.common.util.concurrent.AtomicDouble;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Objects;
import java.util.Optional;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.sensor.SensorStatus;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;

import app.runner.RunnerStatus;

public class WorkoutSession {
    /**
     * Starts as UNINITIALIZED; planChanges is seeded with this value.
     */
    private final AtomicReference<RunnerStatus> planState = new AtomicReference<>(RunnerStatus.UNINITIALIZED);
    private final AtomicReference<SensorStatus> status = new AtomicReference<>(SensorStatus.UNKNOWN);
    private final AtomicReference<Workout> workout = new AtomicReference<>();
    private final AtomicReference<UserTraining> training = new AtomicReference<>();
    private final AtomicReference<GpsData> gpsData = new AtomicReference<>();
    private final AtomicReference<TrainingZone> zone = new AtomicReference<>();
    /**
     * Has no setter or stream here; only copyFrom changes it.
     */
    private final AtomicInteger lapCount = new AtomicInteger();
    private final AtomicInteger heartRate = new AtomicInteger();
    private final AtomicBoolean musicFollowsCadence = new AtomicBoolean();
    private final AtomicInteger distance = new AtomicInteger();
    private final AtomicLong elapsedMillis = new AtomicLong();
    /**
     * Running calorie total kept as a double, so fractional increments add up before being rounded
     * into the Workout.
     */
    private final AtomicDouble  calorieCalculator = new AtomicDouble();
    /**
     * Created with no value, so subscribers get nothing until the first workout emission; the zone
     * and heart-rate subjects behave the same way.
     */
    private final Subject<Optional<Workout>> workoutChanges = BehaviorSubject.<Optional<Workout>>create().toSerialized();
    /**
     * Seeded with the current value, so a subscriber receives a status straight away; distance and
     * elapsed are likewise seeded with 0.
     */
    private final Subject<RunnerStatus> planChanges = BehaviorSubject.createDefault(planState.get()).toSerialized();
    private final Subject<SensorStatus> statusChanges = BehaviorSubject.createDefault(status.get()).toSerialized();
    private final Subject<Integer> distanceChanges = BehaviorSubject.createDefault(distance.get()).toSerialized();
    private final Subject<Long> elapsedChanges = BehaviorSubject.createDefault(elapsedMillis.get()).toSerialized();
    private final Subject<Optional<TrainingZone>> zoneChanges = BehaviorSubject.<Optional<TrainingZone>>create().toSerialized();
    private final Subject<Integer> heartRateChanges = BehaviorSubject.<Integer>create().toSerialized();
    /**
     * Only the workout is set and nothing is emitted, so workoutChanges stays empty until a later
     * setter fires.
     */
    public static WorkoutSession fromWorkout(Workout workout) {
        WorkoutSession workoutSession = new WorkoutSession();
        workoutSession.workout.set(workout);
        return workoutSession;
    }
    public void setTraining(UserTraining training) {
        // Stored only; no stream carries the training.
        this.training.set(training);
    }
    public void setWorkoutId2(String id) {
        Objects.requireNonNull(id);
        // Changes the held Workout in place and re-emits that same object.
        workout.get().setWorkoutId(id);
        workoutChanges.onNext(Optional.ofNullable(workout.get()));
    }

    /**
     * Copies the fields first and then re-emits, so a subscriber that reads a getter sees the
     * copied state. musicFollowsCadence and heartRate are not copied, and no heart-rate value is emitted.
     */
    public void copyFrom(WorkoutSession workoutSession) {
        planState.set(workoutSession.planState.get());
        status.set(workoutSession.status.get());
        workout.set(workoutSession.workout.get());
        training.set(workoutSession.training.get());
        gpsData.set(workoutSession.gpsData.get());
        zone.set(workoutSession.zone.get());
        lapCount.set(workoutSession.lapCount.get());
        distance.set(workoutSession.distance.get());
        elapsedMillis.set(workoutSession.elapsedMillis.get());
        calorieCalculator.set(workoutSession.calorieCalculator.get());
        // The workout and zone are wrapped with ofNullable, so a source session without them emits
        // Optional.empty.
        workoutChanges.onNext(Optional.ofNullable(workout.get()));
        planChanges.onNext(planState.get());
        statusChanges.onNext(status.get());
        distanceChanges.onNext(distance.get());
        elapsedChanges.onNext(elapsedMillis.get());
        zoneChanges.onNext(Optional.ofNullable(zone.get()));
    }

    public int getLapCount() {
        return lapCount.get();
    }

    public TrainingZone getZone() {
        return zone.get();
    }

    public SensorStatus getStatus() {
        return status.get();
    }

    public GpsData getGpsData() {
        return gpsData.get();
    }

    /**
     * Compares the current mutable values and leaves out musicFollowsCadence, heartRate and zone. hashCode uses
     * the same fields, so a session's hash changes as the workout runs.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object != null && this.getClass() == object.getClass()) {
            WorkoutSession workoutSession = (WorkoutSession) object;
            return Objects.equals(planState.get(), workoutSession.planState.get()) && Objects.equals(status.get(), workoutSession.status.get()) && Objects.equals(workout.get(), workoutSession.workout.get()) && Objects.equals(training.get(), workoutSession.training.get()) && Objects.equals(gpsData.get(), workoutSession.gpsData.get()) && lapCount.get() == workoutSession.lapCount.get() && distance.get() == workoutSession.distance.get() && elapsedMillis.get() == workoutSession.elapsedMillis.get() && calorieCalculator.get() == workoutSession.calorieCalculator.get();
        } else {
            return false;
        }
    }

    public RunnerStatus getPlanState() {
        return planState.get();
    }

    public UserTraining getTraining() {
        return training.get();
    }

    public Workout getWorkout() {
        return workout.get();
    }

    public int hashCode() {
        return Objects.hash(planState.get(), status.get(), workout.get(), training.get(), gpsData.get(), lapCount.get(), distance.get(), elapsedMillis.get(), calorieCalculator.get());
    }

    public long getElapsed() {
        return elapsedMillis.get();
    }

    public void addCalories(double d) {
        // Adds an increment: 12.3 plus 0.6 gives 12.9, which is stored in the Workout as 13. No
        // stream emits calories.
        double d2 = this.calorieCalculator.addAndGet(d);
        this.workout.get().setCalories((int)Math.round(d2));
    }

    public void addDistance(int i) {
        // Takes a delta, not a total: 400 plus 25 stores 425 in both the counter and the Workout
        // and emits 425.
        int addAndGet = this.distance.addAndGet(i);
        this.workout.get().setDistance(addAndGet);
        this.distanceChanges.onNext(Integer.valueOf(addAndGet));
    }

    public boolean isMusicFollowingCadence() {
        return this.musicFollowsCadence.get();
    }

    public Observable observeHeartRate() {
        // Subscribers receive values on io scheduler threads, not on the thread that called the
        // setter.
        return this.heartRateChanges.observeOn(Schedulers.io());
    }

    public Observable observeZone() {
        return this.zoneChanges.observeOn(Schedulers.io());
    }

    public Observable observeElapsed() {
        return this.elapsedChanges.observeOn(Schedulers.io());
    }

    public Observable observeStatus() {
        return this.statusChanges.observeOn(Schedulers.io());
    }

    public Observable observePlan() {
        return this.planChanges.observeOn(Schedulers.io());
    }

    public Observable observeWorkout() {
        return this.workoutChanges.observeOn(Schedulers.io());
    }

    public Observable observeDistance() {
        return this.distanceChanges.observeOn(Schedulers.io());
    }


    /**
     * Only stored. No stream carries the music-follows-cadence flag.
     */
    public void setMusicFollowsCadence(boolean musicFollowsCadence) {
        this.musicFollowsCadence.set(musicFollowsCadence);
    }

    public void setHeartRate(int heartRate) {
        this.heartRate.set(heartRate);
        // Emits on every call, even when the value is unchanged; BehaviorSubject does not filter
        // repeats.
        this.heartRateChanges.onNext(Integer.valueOf(heartRate));
    }

    public void setZone(TrainingZone trainingZone) {
        this.zone.set(trainingZone);
        // A null zone is stored as null and emitted as Optional.empty.
        this.zoneChanges.onNext(Optional.ofNullable(zone.get()));
    }

    public void setElapsed(long j) {
        // Milliseconds are rounded to whole seconds: 90499 ms gives 90 and 90500 gives 91.
        workout.get().setDuration(Math.round(((float)j) / 1000.0f));
        // The workout is emitted before elapsedMillis changes, so at that moment getElapsed still
        // returns the previous value.
        workoutChanges.onNext(Optional.ofNullable(workout.get()));
        this.elapsedMillis.set(j);
        this.elapsedChanges.onNext(Long.valueOf(j));
    }

    public void setStatus(SensorStatus status) {
        // Null is rejected because the status stream cannot carry null values.
        Objects.requireNonNull(status);
        this.status.set(status);
        this.statusChanges.onNext(status);
    }

    public void setGpsData(GpsData gpsData) {
        // Stored without any emission, so callers read it through getGpsData.
        this.gpsData.set(gpsData);
    }

    public void setPlanState(RunnerStatus planState) {
        this.planState.set(planState);
        // Emits on every call, even when the state is unchanged.
        this.planChanges.onNext(planState);
    }
}
