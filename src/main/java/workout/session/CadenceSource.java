/*
 * Produces a throttled stream of cadence readings. On subscription it checks Bluetooth, and only
 * when it is on does it ask the settings repository for a flag; a true flag starts the step
 * cadence tracker and streams its readings, anything else yields an empty stream. The tracker is
 * stopped whenever the stream terminates or is disposed, and a reading passes only if its
 * timestamp lies more than the interval after the last one passed.
 */
package workout.session;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import app.sensor2.StepCadenceTracker;
import app.settings.SettingsRepository;
import app.util.DeviceUtils;

import org.brimeria.core.domain.model.workout.CadenceData;

public class CadenceSource {
    private final Context context;
    /**
     * Timestamp of the last reading let through; it starts at 0 and is shared by every stream this
     * instance returns.
     */
    private long lastCadenceTs;
    private final StepCadenceTracker cadenceReader;
    private final SettingsRepository sensorService;

    public CadenceSource(Context context, SettingsRepository sensorService, StepCadenceTracker cadenceReader) {
        this.context = context;
        this.sensorService = sensorService;
        this.cadenceReader = cadenceReader;
    }

    private boolean shouldEmit(CadenceData cadenceData, long minIntervalMs) {
        // The gap must strictly exceed the interval: with 1000 ms and a last timestamp of 4000, a
        // reading at 5000 is dropped and one at 5001 passes and becomes the new mark.
        if (cadenceData.getTs() - this.lastCadenceTs <= minIntervalMs) {
            return false;
        }
        this.lastCadenceTs = cadenceData.getTs();
        return true;
    }

    private ObservableSource startSensing(Boolean enabled) {
        if (enabled.booleanValue()) {
            this.cadenceReader.start();
            return this.cadenceReader.observeCadence();
        }
        return Observable.empty();
    }

    private boolean passesThrottle(long minIntervalMs, CadenceData cadenceData) {
        return shouldEmit(cadenceData, minIntervalMs);
    }

    private Boolean isBluetoothEnabled() {
        return DeviceUtils.isBluetoothEnabled(this.context);
    }

    private SingleSource connectIfEnabled(Boolean enabled) {
        if (enabled.booleanValue()) {
            SettingsRepository settingsRepository = this.sensorService;
            return settingsRepository.getMarketingOptIn();
        }
        return Single.just(false);
    }

    private Single enabledState() {
        return Single.fromCallable(() -> isBluetoothEnabled()).flatMap(enabled -> connectIfEnabled((Boolean) enabled));
    }

    public Observable cadenceStream(long intervalMs) {
        // Enforces a floor of one second, so a request for 200 ms becomes 1000 ms.
        long max = Math.max(intervalMs, 1000);
        // doFinally sits before the filter, so stop runs on completion, error or disposal of the
        // whole chain, including the empty case.
        return enabledState().flatMapObservable(enabled -> startSensing((Boolean) enabled)).doFinally(this.cadenceReader::stop).filter(data -> passesThrottle(max, (CadenceData) data));
    }
}
