/*
 * Reports to a GpsStatusListener whether the GPS location provider is enabled. The constructor
 * registers a receiver for provider-change broadcasts and runs one check at once. Each check posts
 * a query to uiExecutor, which reads the provider state from LocationManager and passes it to the
 * listener. A failure in that query is recorded to Crashlytics and reported as disabled. The
 * LocationTracker start and stop methods have empty bodies, so monitoring begins in the
 * constructor.
 */
package app.location2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Executor;

public class GpsStateMonitor implements LocationTracker {

    public interface GpsStatusListener {
        void onGpsStatus(boolean enabled);
    }

    public GpsStateMonitor(Context context, Executor uiExecutor, GpsStatusListener listener) {

        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);

        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while the system's
        // provider-change broadcast still reaches it.
        ContextCompat.registerReceiver(
                context,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        dispatchCheck(GpsStateMonitor.this, context, uiExecutor, listener);
                    }
                },
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
        );

        // This first check gives the listener a state right away instead of waiting for the first
        // broadcast.
        checkGpsState(context, uiExecutor, listener);
    }

    private static void dispatchCheck(GpsStateMonitor viewModel, Context context, Executor uiExecutor, GpsStatusListener listener) {
        viewModel.checkGpsState(context, uiExecutor, listener);
    }

    private void checkGpsState(@NonNull Context context, @NonNull Executor uiExecutor, @NonNull GpsStatusListener listener) {
        // The listener is called on whatever thread uiExecutor uses.
        uiExecutor.execute(() -> queryGpsEnabled(context, listener));
    }

    private static void queryGpsEnabled(@NonNull Context context, @NonNull GpsStatusListener listener) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            listener.onGpsStatus(enabled);
        } catch (Exception e) {
            // Any exception, such as a null LocationManager being dereferenced, still yields a
            // listener call, with false as the value.
            FirebaseCrashlytics.getInstance().recordException(e);
            listener.onGpsStatus(false);
        }
    }

    @Override
    public void stopUpdates() {

    }

    @Override
    public void startUpdates() {

    }

}
