/*
 * Delivers device locations to an OnLocationReceived callback through the Play Services fused
 * location client. The constructor builds a high-accuracy request from the given interval and
 * minimum distance. It also builds a callback that forwards the newest fix of each batch.
 * startUpdates first asks for the cached last location, then subscribes to updates delivered on a
 * single-thread executor. stopUpdates removes that subscription and retires the executor once
 * removal completes.
 */
package app.location2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FusedLocationProvider implements LocationTracker {

    private final FusedLocationProviderClient fusedClient;

    private final LocationRequest locationRequest;

    private final LocationCallback locationCallback;

    /**
     * Not final because stopUpdates swaps in a fresh executor, so a later startUpdates still has a
     * live thread to deliver on.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private final OnLocationReceived callback;

    public FusedLocationProvider(Context context,
                                 int intervalMillis,
                                 float minDistance,
                                 OnLocationReceived callback) {

        this.callback = callback;

        locationRequest = new LocationRequest.Builder(intervalMillis)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .setMinUpdateDistanceMeters(minDistance)
                .setWaitForAccurateLocation(true)
                .build();

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {

                // getLastLocation here is the newest fix in the batch; a null one is skipped
                // rather than forwarded.
                Location location = locationResult.getLastLocation();

                if (location != null) {
                    callback.onLocation(location);
                }
            }
        };

        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * With the lint check silenced, callers must already hold location permission; without it
     * these client calls throw a SecurityException.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startUpdates() {

        // The cached fix comes through the Task's success listener, which runs on the main thread,
        // while later fixes arrive on the executor thread.
        fusedClient
                .getLastLocation()
                .addOnSuccessListener(callback::onLocation);

        fusedClient
                .requestLocationUpdates(locationRequest, executor, locationCallback);
    }

    @Override
    public void stopUpdates() {
        // The old executor is kept so it can finish queued callbacks, and it is shut down only
        // after removeLocationUpdates completes.
        ExecutorService stopped = executor;
        executor = Executors.newSingleThreadExecutor();
        fusedClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener(task -> stopped.shutdown());
    }


}
