package updates;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

/**
 * Keeps track of the installed app version: with Policy.LATEST the version seen at the last start is stored, and the
 * callback (if any) runs once when a newer version than that one has been installed.
 */
public final class UpdateScheduler {

    public enum Policy { LATEST }

    private UpdateScheduler() {
    }

    public static void schedule(Context context, Policy policy, @Nullable Runnable onUpdated) {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("updates", Context.MODE_PRIVATE);
        long seen = prefs.getLong(policy.name(), -1);
        if (installed != seen) {
            prefs.edit().putLong(policy.name(), installed).apply();
            if (seen >= 0 && installed > seen && onUpdated != null) onUpdated.run();
        }
    }
}
