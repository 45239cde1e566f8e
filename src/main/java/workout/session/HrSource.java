/*
 * Connects to the saved heart-rate monitor as soon as it is constructed and exposes its states as
 * throttled HrData. States without device data are skipped, and a reading passes only if its
 * timestamp exceeds the last one passed by more than the interval.
 */
package workout.session;

import io.reactivex.rxjava3.core.Observable;

import java.util.Optional;

import app.ble.HrmConnection;
import app.ble.HrmDevice;
import state.LoadState;

import org.brimeria.core.domain.model.workout.HrData;

public class HrSource {
    private final HrmConnection hrSensor;
    private long lastHrTs;
    /**
     * Written by throttledStream and read by every filter it builds, so a later call changes the
     * interval for streams already handed out; lastHrTs is likewise shared.
     */
    private long minIntervalMs;

    public HrSource(HrmConnection hrmConnection) {
        this.hrSensor = hrmConnection;
        hrmConnection.connectSavedDevice();
    }

    /**
     * Copies the device's latest measurement and its timestamp into a fresh HrData; absent data
     * maps to an empty Optional that throttledStream filters out.
     */
    private static Optional toHrData(LoadState loadState) {
        if (loadState.getData().isPresent()) {
            HrData hrData = new HrData();
            hrData.setHr(((HrmDevice) loadState.getData().get()).getHeartRateMeasurement());
            hrData.setTs(((HrmDevice) loadState.getData().get()).getHeartRateMeasurementTimestamp());
            return Optional.of(hrData);
        }
        return Optional.empty();
    }

    private boolean shouldEmit(HrData hrData, long intervalMs) {
        if (hrData.getTs() - this.lastHrTs <= intervalMs) {
            return false;
        }
        this.lastHrTs = hrData.getTs();
        return true;
    }

    private Observable hrStream() {
        return this.hrSensor.observeState().map(state -> toHrData((LoadState) state));
    }

    private boolean passesThrottle(HrData hrData) {
        return shouldEmit(hrData, this.minIntervalMs);
    }

    public Observable throttledStream(long intervalMs) {
        // One-second floor: a request for 500 ms is stored as 1000 ms.
        this.minIntervalMs = Math.max(intervalMs, 1000);
        return hrStream().filter(result -> ((Optional) result).isPresent()).map(result -> ((Optional) result).get())
                .filter(data -> passesThrottle((HrData) data));
    }
}
