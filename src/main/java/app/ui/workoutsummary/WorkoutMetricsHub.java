/*
 * Computes workout summary figures on the RxJava computation scheduler and publishes them through
 * replaying subjects. Each update call cancels work still running from the previous call,
 * republishes the workout and its optional data, then starts three independent jobs: elevation
 * gain and loss from GPS points, a summed step count from cadence samples, and a combined
 * WorkoutMetrics built from six chart streams. Missing or empty inputs instead publish zero or
 * null-filled defaults synchronously. Subscribers read the latest values through the getters, and
 * dispose cancels jobs still running.
 */
package app.ui.workoutsummary;

import io.reactivex.rxjava3.subjects.Subject;

import java.util.Optional;

import java.util.List;

import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutData;

import app.workout.summary.WorkoutMetrics;

import chart2.AltitudeChart;
import chart2.CadenceChart;
import chart2.HeartRateChart;
import chart2.PaceBarChart;
import chart2.SpeedChart;
import chart2.ZoneTimeChart;

import gpsstats.GpsStatsCalculator;

public class WorkoutMetricsHub {
    // Inputs
    private final Subject workoutSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create().toSerialized();
    private final Subject dataSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create().toSerialized();

    // Outputs
    private final Subject gpsStatsSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create().toSerialized();
    private final Subject stepCountSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create().toSerialized();
    private final Subject metricsSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create().toSerialized();
    /**
     * Holds the running jobs so update and dispose can cancel them; clear keeps it reusable for
     * later updates.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    /**
     * Unwraps each chart result, so a chart that produced nothing becomes a null list in
     * WorkoutMetrics.
     */
    private static WorkoutMetrics createMetrics(Workout workout, Optional paceBars, Optional zoneTimes,
                                  Optional speeds, Optional heartRates, Optional altitudes,
                                  Optional cadences) {
        return new WorkoutMetrics(
                workout,
                (List) paceBars.orElse(null),
                (List) zoneTimes.orElse(null),
                (List) speeds.orElse(null),
                (List) heartRates.orElse(null),
                (List) altitudes.orElse(null),
                (List) cadences.orElse(null)
        );
    }

    private void combineMetrics(Workout workout, WorkoutData data) {
        if (data != null) {
            List gpsData = data.getGpsData();
            List hrData = data.getHrData();
            List<CadenceData> cadenceData = data.getCadenceData();

            // Single.zip waits for all six charts; each result is wrapped in Optional and defaults
            // to Optional.empty() when its source completes without a value, so one empty chart
            // does not block the combined result.
            disposables.add(io.reactivex.rxjava3.core.Single.zip(
                    new PaceBarChart(60, 100).paceBarChart(workout, gpsData)
                            .map(Optional::ofNullable)
                            .defaultIfEmpty(Optional.empty()),
                    new ZoneTimeChart().zoneTimeDistribution(workout, gpsData)
                            .map(Optional::ofNullable)
                            .defaultIfEmpty(Optional.empty()),
                    new SpeedChart().speedObservable(gpsData, workout.getDate().getTime(), 0.5f)
                            .map(Optional::ofNullable)
                            .defaultIfEmpty(Optional.empty()),
                    new HeartRateChart().heartRateObservable(hrData, workout.getDate().getTime(), 0.75f)
                            .map(Optional::ofNullable)
                            .defaultIfEmpty(Optional.empty()),
                    new AltitudeChart().createAltitudeObservable(gpsData, workout.getDate().getTime(), 10000L)
                            .map(Optional::ofNullable)
                            .defaultIfEmpty(Optional.empty()),
                    new CadenceChart().cadenceObservable(cadenceData, workout.getDate().getTime(), 0.5f)
                            .map(Optional::ofNullable)
                            .defaultIfEmpty(Optional.empty()),
                    (paceBars, zoneTimes, speeds, heartRates, altitudes, cadences) -> {
                        return WorkoutMetricsHub.createMetrics(workout, (Optional) paceBars, (Optional) zoneTimes,
                                (Optional) speeds, (Optional) heartRates, (Optional) altitudes, (Optional) cadences);
                    }
            ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                    .subscribe(metricsSubject::onNext, e -> metricsSubject.onError((Throwable) e)));
        } else {
            // Without data the metrics carry only the workout and are emitted at once on the
            // caller's thread.
            metricsSubject.onNext(new WorkoutMetrics(workout, null, null, null, null, null, null));
        }
    }

    private void publishGpsStats(WorkoutData data) {
        if (data != null && data.getGpsData() != null && !data.getGpsData().isEmpty()){
            disposables.add(io.reactivex.rxjava3.core.Single.fromCallable(() -> calculateGpsStats(data))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                    .subscribe(gpsStatsSubject::onNext, gpsStatsSubject::onError));
        } else {
            // No GPS points publishes zero gain and zero loss.
            gpsStatsSubject.onNext(new Float[]{0.0F, 0.0F});
        }
    }

    private static Float[] calculateGpsStats(WorkoutData data){
        return GpsStatsCalculator.elevationGainAndLoss(data.getGpsData());
    }

    private void publishStepCount(WorkoutData data) {
        if (data != null && data.getCadenceData() != null && !data.getCadenceData().isEmpty()){
            disposables.add(io.reactivex.rxjava3.core.Single.fromCallable( () -> countSteps(data))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                    .subscribe(stepCountSubject::onNext, stepCountSubject::onError));
        } else {
            // No cadence samples publishes a count of 0.
            stepCountSubject.onNext(0);
        }
    }

    private static Integer countSteps(WorkoutData data){
        new StringBuilder().append("calculateStepCount: Thread=").append(Thread.currentThread().getName());
        // Example: samples with 10, 12 and 8 steps sum to 30.
        return data.getCadenceData().stream()
                .mapToInt(CadenceData::getSteps)
                .sum();
    }

    // --- Public Lifecycle Methods ---

    public void update(Workout workout, WorkoutData gpsData) {
        // Cancelling first stops results for the previous workout from arriving after this
        // workout's values.
        disposables.clear();
        workoutSubject.onNext(workout);
        // Null data is published as Optional.empty(), so data observers always receive a value.
        dataSubject.onNext(Optional.ofNullable(gpsData));

        publishGpsStats(gpsData);
        publishStepCount(gpsData);
        // The three jobs publish independently, so their results can reach the outputs in any
        // order.
        combineMetrics(workout, gpsData);
    }

    // --- Public Getters for Output Streams ---

    public Subject<WorkoutMetrics> getMetricsSubject() {
        return metricsSubject;
    }

    public io.reactivex.rxjava3.core.Observable<Float[]> getGpsStatsSubject() {
        return gpsStatsSubject;
    }

    public io.reactivex.rxjava3.core.Observable<Integer> getStepCountSubject() {
        return stepCountSubject;
    }

    public io.reactivex.rxjava3.core.Observable<Workout> getWorkoutSubject() {
        return workoutSubject;
    }

    public io.reactivex.rxjava3.core.Observable<Optional> getDataSubject() {
        return dataSubject;
    }

    /**
     * Cancels jobs still running; the subjects keep their last values and stay open.
     */
    public void dispose() {
        disposables.clear();
    }
}
