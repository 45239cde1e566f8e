/*
 * Holds one partial wake lock, which keeps the CPU running while the screen is off. acquire
 * creates the lock lazily, and release drops the reference so the next acquire creates a new lock.
 */
package app.ui.helpers;

import android.content.Context;
import android.os.PowerManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Manages creating / disposing wakelocks.
 */
public class WakeLockManager {

    private PowerManager.WakeLock wakeLock;

    public void acquireWakeLock(Context context) {
        PowerManager pm;
        try {
            pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        catch(RuntimeException e) {
            // If the power service can't be obtained, the error is reported to Crashlytics and no
            // lock is taken.
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }
        if(this.wakeLock == null) {
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
        }
        this.wakeLock.acquire();
        this.wakeLock.isHeld();
    }

    public void releaseWakeLock() {
        if(this.wakeLock != null && this.wakeLock.isHeld()){
            this.wakeLock.release();
        }
        this.wakeLock = null;
    }
}
