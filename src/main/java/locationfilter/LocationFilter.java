package locationfilter;

import android.location.Location;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * A speed filter of a recording: start and stop bracket a recording, filterAsync smooths the speed
 * of one fix on the given executor (a one-slot list, null while not started).
 */
public interface LocationFilter {
    boolean accept(Location location);

    ListenableFuture filterAsync(Location location, ListeningExecutorService executor);

    void start();

    void stop();
}
