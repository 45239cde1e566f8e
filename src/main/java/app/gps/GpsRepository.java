package app.gps;

import android.location.Location;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executors;

import app.location.speed.SpeedLocationFilter;
import location.filter.KalmanLocationFilter;

/**
 * Filters the fixes of a recording: the Kalman filter smooths the position and drops fixes it
 * rejects, the speed filter smooths the speed. Both run on one thread, in arrival order, and only
 * between startRecording and stopRecording.
 */
public class GpsRepository {

    private final KalmanLocationFilter positionFilter;
    private final SpeedLocationFilter speedFilter;
    private final ListeningExecutorService executor =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    public GpsRepository(KalmanLocationFilter positionFilter, SpeedLocationFilter speedFilter) {
        this.positionFilter = positionFilter;
        this.speedFilter = speedFilter;
    }

    /**
     * A fix is taken only when it is new to the position estimate and the speed filter accepts it.
     */
    public Boolean accepts(Location location) {
        return positionFilter.isNewLocation(location) && speedFilter.accept(location);
    }

    /**
     * A copy of the fix with the filtered position and speed; empty when the position filter
     * rejects it.
     */
    public Single<Optional<Location>> process(Location location) {
        return Single.fromCallable(() -> {
            List<Double> position = (List<Double>) positionFilter.filterAsync(location, executor).get();
            Double latitude = position.get(0);
            Double longitude = position.get(1);
            if (latitude == null || longitude == null) {
                return Optional.empty();
            }
            List<Double> speed = (List<Double>) speedFilter.filterAsync(location, executor).get();
            Location filtered = new Location(location);
            filtered.setLatitude(latitude);
            filtered.setLongitude(longitude);
            if (speed.get(0) != null) {
                filtered.setSpeed(speed.get(0).floatValue());
            }
            return Optional.of(filtered);
        });
    }

    public void startRecording() {
        executor.execute(() -> {
            positionFilter.start();
            speedFilter.start();
        });
    }

    public void stopRecording() {
        executor.execute(() -> {
            positionFilter.stop();
            speedFilter.stop();
        });
    }
}
