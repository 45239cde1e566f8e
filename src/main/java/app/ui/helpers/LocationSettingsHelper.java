/*
 * Checks whether the device's location settings allow a high-accuracy location request. When the
 * check fails with an API error, it asks Play services to show the system dialog that lets the
 * user change those settings. The request is built once in the constructor and reused by every
 * checkSettings call.
 */
package app.ui.helpers;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

/**
 * Helper class that checks location settings.
 * If the check fails, it tries to show the system dialog that resolves the settings.
 */
public class LocationSettingsHelper {

    private final LocationSettingsRequest settingsRequest;

    public LocationSettingsHelper() {
        // Uses a 1000 ms interval and high-accuracy priority. The request is only used here to
        // describe what the settings must allow, never to receive locations.
        LocationRequest lr = new LocationRequest.Builder(1000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setMinUpdateDistanceMeters(0).setWaitForAccurateLocation(true).build();
        settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(lr).build();
    }

    private static void resolveSettingsError(Activity activity, Exception e) {
        if (e instanceof ApiException) {
            try {
                int REQUEST_CHECK_SETTINGS = 123;
                new ResolvableApiException(((ApiException) e).getStatus()).startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException ignored) { }
        }
    }

    public void checkSettings(Activity activity) {
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        settingsClient.checkLocationSettings(settingsRequest).addOnFailureListener(e -> resolveSettingsError(activity, e));
    }
}
