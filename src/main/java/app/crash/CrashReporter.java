/*
 * Sends the user id, log lines and exceptions to Firebase Crashlytics through the ReportingSink
 * methods. When it is built, it also tags later reports with the custom key installSource. Each
 * method fetches the Crashlytics instance again instead of holding it.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.brimeria.core.common.exceptions.DoNotReportException;

public class CrashReporter implements ReportingSink {

    private final Context context;

    public CrashReporter(Context context) {
        this.context = context;
        reportInstallSource();
    }

    @Nullable
    private String readInstallSource() {
        // getInstallSourceInfo only exists from API level 30 (R), so older devices and a
        // NameNotFoundException both give null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PackageManager packageManager = this.context.getPackageManager();
            try {
                return packageManager.getInstallSourceInfo(this.context.getPackageName()).getInitiatingPackageName();
            } catch (PackageManager.NameNotFoundException ex) {
                // do nothing
            }
        }
        return null;
    }

    private void reportInstallSource() {
        String installSource = readInstallSource();
        // On null the key is left unset rather than written empty.
        if (installSource != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("installSource", installSource);
        }
    }

    @Override
    public void setUserId(String userId) {
        // Null becomes an empty string, so every call overwrites the userId key and clears any
        // earlier id.
        if (userId == null || userId.isEmpty()) {
            userId = "";
        }
        FirebaseCrashlytics.getInstance().setCustomKey("userId", userId);
    }

    @Override
    public void log(String text) {
        FirebaseCrashlytics.getInstance().log(text);
    }

    @Override
    public void recordException(Throwable throwable) {

        // instanceof also matches subclasses, and such exceptions are dropped without any record.
        if (throwable instanceof DoNotReportException) {
            return;
        }

        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
