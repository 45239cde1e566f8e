/*
 * Turns the Android step-counter sensor into a rolling cadence in steps per minute, published on
 * observeCadence. Sensor readings enter rawSteps, where scan turns cumulative counts into
 * per-reading deltas. A one-second timer adds zero-step samples so the window keeps moving while
 * no steps arrive. Both streams are merged and handled by recordSample on the io scheduler, which
 * keeps the samples of the last windowSeconds and emits the summed deltas divided by the span in
 * minutes. start registers the listener and subscribes, and stop disposes the subscription and
 * unregisters.
 */
package app.sensor2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.crash.ReportingSink;
import app.time.TimeSource;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.brimeria.core.domain.model.workout.CadenceData;

public class StepCadenceTracker implements SensorEventListener {

    static final long ONE_SECOND_MILLIS = 1000;

    private final Context context;
    private final TimeSource clock;

    private final ReportingSink errorReporter;

    /**
     * Window length in seconds. It is read at each staleness check.
     */
    private final AtomicInteger windowSeconds = new AtomicInteger(30);

    /**
     * Compound steps in recordSample and clearSamples hold the list's own lock, because streaming
     * and removeIf over a synchronized list are not atomic on their own.
     */
    private final List<StepSample> samples = Collections.synchronizedList(new ArrayList());

    /**
     * Serialized, so onNext calls from the sensor thread are delivered one at a time.
     */
    private final Subject<StepSample> rawSteps = PublishSubject.<StepSample>create().toSerialized();
    private final Subject<CadenceData> cadenceSubject = PublishSubject.<CadenceData>create().toSerialized();
    /**
     * Holds one subscription. Setting a new one disposes the previous one, so a repeated start
     * replaces the earlier stream.
     */
    private final SerialDisposable disposables = new SerialDisposable();

    public StepCadenceTracker(Context context, TimeSource clock, ReportingSink errorReporter) {
        this.context = context;
        this.clock = clock;
        this.errorReporter = errorReporter;
    }

    /**
     * Static bridge that lets ExpiredStepPredicate reach the private isStale.
     */
    public static boolean isExpired(StepCadenceTracker tracker, long expirationTime, StepSample l1) {
        return tracker.isStale(expirationTime, l1);
    }

    private void subscribeToStepStream() {
        final Disposable stepTimerDisposable =
                Observable.merge(
                        buildStepStream(), buildTimer()
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnSubscribe(this::onSubscribe)
                        .subscribe(this::recordSample, this::reportError);

        disposables.set(stepTimerDisposable);
    }

    private void clearSamples() {
        synchronized (samples) {
            samples.clear();
        }
    }

    private Observable<StepSample> buildStepStream() {
        // The first reading after subscribing passes through scan unchanged, keeping delta 0.
        // Example: totals 1000 then 1003 give the second sample a delta of 3. Timer samples do not
        // go through scan.
        return rawSteps.scan(
                StepCadenceTracker::computeStepDelta
        );
    }

    private Observable<StepSample> buildTimer() {
        // Emits once per second on the io scheduler. Each tick becomes a zero-step sample.
        return Observable.interval(ONE_SECOND_MILLIS, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(this::createSample);
    }


    private void onSubscribe(Disposable d) {
        clearSamples();
    }

    private static StepSample computeStepDelta(StepSample last, StepSample step) {
        step.setStepDelta(step.getTotalSteps() - last.getTotalSteps());

        return step;
    }

    private StepSample createSample(Long tick) {
        // Carries zero steps and zero delta, so it only adds a timestamp to the window.
        return new StepSample(clock.currentTimeMillis(), 0);
    }

    private boolean isStale(long expirationTime, StepSample sample) {
        // Example: a 30-second window and a cutoff of 100000 ms make any sample older than 70000
        // ms stale.
        return sample.getTimestamp() < (expirationTime - (windowSeconds.get() * ONE_SECOND_MILLIS));
    }

    private void reportError(Throwable error) {
        errorReporter.recordException(error);
    }

    private void recordSample(StepSample stepSample) {
        synchronized (samples) {
            samples.add(stepSample);

            // The cutoff is the newest timestamp in the list, which is not necessarily the sample
            // just added.
            long expirationTime = samples.stream().map(a -> a.timestamp).max(Long::compareTo).orElse(0L);

            // remove all expired samples
            samples.removeIf(new ExpiredStepPredicate(this, expirationTime));

            // compute delta time
            long first = samples.stream().map(a -> a.timestamp).min(Long::compareTo).orElse(0L);
            long last = expirationTime;
            // Example: samples spanning 70000 to 100000 ms give 0.5 minutes, and 45 summed steps
            // give cadence 90.
            float windowLengthMinutes = (last - first) / (60.0f * 1000.0f);

            int windowSteps = samples.stream().mapToInt(a -> a.getStepDelta()).sum();

            // A single sample, or samples sharing one timestamp, give a zero span and no emission.
            // This avoids dividing by zero.
            if (windowLengthMinutes > 0) {
                // calculate the cadence
                CadenceData cadenceData = new CadenceData();
                cadenceData.setCadence(Math.round(windowSteps / windowLengthMinutes));
                // The steps field takes the delta of the triggering sample, not the window total.
                cadenceData.setSteps(stepSample.getStepDelta());
                cadenceData.setTs(clock.currentTimeMillis());

                cadenceSubject.onNext(cadenceData);
                new StringBuilder().append("updateDataList: Steps=").append(windowSteps).append(" dT=").append(windowLengthMinutes).append(" cadence=").append(cadenceData.getCadence());
            }
        }
    }

    public Observable<CadenceData> observeCadence() {
        return cadenceSubject.observeOn(Schedulers.io());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of the step counter is the cumulative count since the device booted, delivered
        // as a float and truncated here.
        rawSteps.onNext(new StepSample(clock.currentTimeMillis(), (int) event.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void start() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A failure is reported and nothing is registered or subscribed.
        if (sensorManager == null) {
            reportError(new IllegalStateException("Unable to retrieve SensorManager"));
            return;
        }

        Sensor cadenceSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        if (cadenceSensor == null) {
            reportError(new IllegalStateException("Unable get access to step counter"));
            return;
        }

        boolean registered = sensorManager.registerListener(this, cadenceSensor, SensorManager.SENSOR_DELAY_FASTEST);
        // The streams are subscribed only when registration succeeds.
        if (registered) {
            subscribeToStepStream();
        }
    }

    public void stop() {
        // Disposing stops both the sensor stream and the timer. Samples stay in the list until the
        // next subscription clears them.
        disposables.set(null);

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        sensorManager.unregisterListener(this);
    }

    /**
     * One reading, with a cumulative total and a delta set later by scan. Timer samples keep total
     * and delta at 0.
     */
    static class StepSample {
        private final long timestamp;
        private final int totalSteps;
        private int stepDelta;

        public StepSample(long timestamp, int totalSteps) {
            this.timestamp = timestamp;
            this.totalSteps = totalSteps;
        }

        public int getStepDelta() {
            return stepDelta;
        }

        public int getTotalSteps() {
            return totalSteps;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setStepDelta(int stepDelta) {
            this.stepDelta = stepDelta;
        }
    }
}
