package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import app.location2.FusedLocationProvider;
import app.location2.GpsStateMonitor;
import app.location2.LocationStateSource;
import app.location2.LocationTracker;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.ExecutorService;

/**
 * Implementation of the LocationStateSource interface. This class is responsible for providing
 * real-time location and permission availability state to the application.
 */
public class LocationProviderImpl implements LocationStateSource {
    private final LocationState state;
    private final Context context;
    private final LocationTracker gpsProvider;
    private final LocationTracker networkProvider;
    private final BehaviorSubject<LocationState> stateSubject;

    /**
     * Constructs a new LocationProviderImpl with the given context and executor.
     *
     * @param context         The application context.
     * @param executor        The executor used to monitor whether location services are enabled.
     */
    public LocationProviderImpl(Context context, ExecutorService executor) {
        // The one state instance is mutated in place and re-emitted, so every emission, including
        // the default, refers to the same object.
        this.state = new LocationState();
        this.stateSubject = BehaviorSubject.createDefault(state);
        this.context = context;
        this.gpsProvider = new FusedLocationProvider(context, 1000, 0,
                this::onLocationChanged);
        this.networkProvider = new GpsStateMonitor(context, executor,
                this::onLocationEnabledChanged);
        boolean isPermissionGranted = ContextCompat.
                checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        // Because unknown permission reads as false, passing false here returns early without
        // emitting. Permission then stays unknown and listening does not start.
        setTracking(isPermissionGranted);
    }

    private void stopListening() {
        gpsProvider.stopUpdates();
        networkProvider.stopUpdates();
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        // Permission is checked again at start time because it can be revoked after
        // setTracking(true).
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) return;
        gpsProvider.startUpdates();
        networkProvider.startUpdates();
    }

    private void updateListening() {
        new StringBuilder().append("requestUpdatesIfPossible: LocationEnabled=").append(state.isLocationEnabled())
                .append(". PermissionGranted=").append(state.isPermissionGranted());
        // Updates run only while location is enabled and permission is granted. Any other
        // combination stops both trackers.
        if (state.isLocationEnabled() && state.isPermissionGranted()) startListening();
        else stopListening();
    }

    private void onLocationChanged(Location location) {
        // Compared by reference, so only the identical Location object is ignored. An equal but
        // new object is still emitted.
        if (state.getLocation() == location) return;
        state.setLocation(location);
        stateSubject.onNext(state);
    }

    @SuppressLint("MissingPermission")
    private void onLocationEnabledChanged(boolean enabled) {
        if (state.isLocationEnabled() == enabled) return;
        state.setLocationEnabled(enabled);
        // Listening is adjusted before observers are notified, so they see the state after
        // trackers were started or stopped.
        updateListening();
        stateSubject.onNext(state);
    }

    @Override
    public LocationState getLocationState() {
        return state;
    }

    /**
     * Sets whether location permissions are granted.
     *
     * @param permissionGranted true if location permissions are granted, false otherwise.
     */
    @Override
    public void setTracking(boolean permissionGranted) {
        // Repeated calls with the same value do nothing and emit nothing.
        if (state.isPermissionGranted() == permissionGranted) return;
        state.setPermissionGranted(permissionGranted);
        updateListening();
        stateSubject.onNext(state);
    }

    /**
     * Returns a subject that emits the current LocationState when it changes.
     *
     * @return A BehaviorSubject of LocationState.
     */
    @Override
    public BehaviorSubject<LocationState> observeLocation() {
        return stateSubject;
    }
}
