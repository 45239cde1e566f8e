package tracking;

import android.location.Location;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * A position filter of a recording: start and stop bracket a recording, filterAsync smooths one
 * fix on the given executor (a list of latitude and longitude, null when rejected).
 */
public interface LocationFilter {
    boolean isNewLocation(Location location);

    ListenableFuture filterAsync(Location location, ListeningExecutorService executor);

    void start();

    void stop();
}
