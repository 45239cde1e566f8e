/*
 * Opens another app by package name, falling back to its Play Store page and then to a system
 * chooser for the store link. launchPackage tries the app itself, openPlayStore tries the store
 * app, and startChooser is the last step. startChooser shows a toast and records the exception
 * with the error reporter when it also fails.
 */
package app.units;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.crash.ReportingSink;
import toast.Toasts;
import app.resources.StringResources;

import java.util.Map;

public class StoreLauncher {
    /**
     * Store page URIs for the only two package names that openPlayStore recognises.
     */
    public static final Uri BRIMERIA_STORE_URI = Uri.parse("https://play.google.com/store/apps/details?id=org.brimeria");
    public static final Uri SPOTIFY_STORE_URI = Uri.parse("https://play.google.com/store/apps/details?id=com.spotify.music");

    private final Activity activity;
    private final ReportingSink errorReporter;

    public StoreLauncher(final Activity activity, final ReportingSink errorReporter) {
        this.activity = activity;
        this.errorReporter = errorReporter;
    }

    private void openPlayStore(final String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        // Any other package name leaves the store intent without data, so when it fails no chooser
        // is offered.
        if (packageName.equals("org.brimeria")) {
            intent.setData(BRIMERIA_STORE_URI);
        } else if (packageName.equals("com.spotify.music")) {
            intent.setData(SPOTIFY_STORE_URI);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Play Store app missing: let the user pick another app for the store link
            if (intent.getData() != null) {
                startChooser(intent.getData(), null, activity.getString(StringResources.openWithTitle));
            }
        }
    }

    private void startChooser(final Uri uri, final Map<String, Object> extras, final String title) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (extras != null) {
            extras.forEach(new IntentExtraPutter(intent));
        }
        final Intent chooser = Intent.createChooser(intent, title);
        try {
            activity.startActivity(chooser);
        } catch (Exception e) {
            Toasts.make(activity, StringResources.cannotOpenLink).show();
            errorReporter.recordException(e);
        }
    }

    public void launchPackage(final String packageName, final Uri uri, final Map<String, Object> extras) {
        final Intent launchIntent;
        // Without a URI the MAIN action starts the app's entry point; with one, the package is
        // asked to VIEW that URI.
        if (uri == null) {
            launchIntent = new Intent("android.intent.action.MAIN");
        } else {
            launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(uri);
        }
        // Naming the package means only that app may receive the intent, so a missing app makes
        // startActivity throw and triggers the store fallback.
        launchIntent.setPackage(packageName);
        if (extras != null) {
            extras.forEach(new IntentExtraPutter(launchIntent));
        }
        try {
            this.activity.startActivity(launchIntent);
        } catch (Exception e) {
            this.openPlayStore(packageName);
        }
    }
}
