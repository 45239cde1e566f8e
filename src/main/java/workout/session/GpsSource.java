/*
 * Turns device location updates into GpsData samples while the workout session is STARTED. Updates
 * without a location are dropped and consecutive near-duplicates collapsed; each remaining
 * location is offered to the GPS repository's accepts, accepted ones go through its process, and
 * only a present Optional result is converted to GpsData with the current lap count. Recording on
 * the repository is switched separately through setRecording.
 */
package workout.session;

import android.location.Location;

import com.google.firebase.firestore.GeoPoint;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Optional;

import app.gps.GpsRepository;
import app.location.LocationState;
import app.location2.LocationStateSource;
import app.runner.RunnerStatus;
import app.workout4.WorkoutSession;

import org.brimeria.core.domain.model.workout.GpsData;

public class GpsSource {
    private final GpsRepository gpsRepository;
    private final LocationStateSource locationClient;
    private final WorkoutSession sessionState;

    public GpsSource(LocationStateSource locationStateSource, GpsRepository gpsRepository, WorkoutSession workoutSession) {
        this.locationClient = locationStateSource;
        this.gpsRepository = gpsRepository;
        this.sessionState = workoutSession;
    }

    private Observable emitLocation(Location location) {
        // fromCallable defers the accepts check to subscription time; a rejected location yields
        // an empty stream, so flatMap emits nothing for it, and an empty Optional from process is
        // likewise dropped.
        return Observable.fromCallable(() -> recordLocation(location)).filter(accepted -> isTrue((Boolean) accepted))
                .flatMap(accepted -> flushLocation(location, (Boolean) accepted))
                .filter(result -> ((Optional) result).isPresent()).map(result -> ((Optional) result).get());
    }

    private Observable locationStream() {
        return this.locationClient.observeLocation().filter(state -> hasLocation((LocationState) state))
                .map(state -> ((LocationState) state).getLocation())
                .distinctUntilChanged((previous, current) -> isSameLocation((Location) previous, (Location) current));
    }

    /**
     * Two locations count as the same when latitude and longitude are exactly equal, or when their
     * fix times match even at different positions: (1.0, 2.0, t=5) followed by (1.5, 2.0, t=5)
     * drops the second.
     */
    private boolean isSameLocation(Location location, Location location2) {
        boolean samePosition = location.getLatitude() == location2.getLatitude() && location.getLongitude() == location2.getLongitude();
        if (samePosition) {
            return true;
        }
        return location.getTime() == location2.getTime();
    }

    private Boolean recordLocation(Location location) {
        return this.gpsRepository.accepts(location);
    }

    private static boolean isTrue(Boolean value) {
        return value;
    }

    private ObservableSource flushLocation(Location location, Boolean accepted) {
        return this.gpsRepository.process(location).toObservable();
    }

    /**
     * The location is ignored; the result depends only on the session's plan state when each
     * location arrives.
     */
    private boolean isRecording(Location location) {
        return this.sessionState.getPlanState() == RunnerStatus.STARTED;
    }

    private GpsData toGpsData(Location location) {
        // The lap count is read at conversion time, not when the fix was taken.
        return new GpsData(new GeoPoint(location.getLatitude(), location.getLongitude()), location.getAltitude(), location.getTime(), location.getSpeed(), this.sessionState.getLapCount());
    }

    private static boolean hasLocation(LocationState locationState) {
        return locationState.getLocation() != null;
    }

    public void setRecording(boolean recording) {
        if (recording) {
            this.gpsRepository.startRecording();
        } else {
            this.gpsRepository.stopRecording();
        }
    }

    /**
     * The recording filter runs before emitLocation, so locations that arrive outside STARTED are
     * never offered to the repository.
     */
    public Observable trackLocation() {
        return locationStream().filter(location -> isRecording((Location) location))
                .flatMap(location -> emitLocation((Location) location))
                .map(location -> toGpsData((Location) location));
    }
}
