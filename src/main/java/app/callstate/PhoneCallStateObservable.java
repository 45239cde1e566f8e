package app.callstate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.settings.SettingsRepository;

import io.reactivex.rxjava3.core.o_2;
import io.reactivex.rxjava3.core.p_2;
import io.reactivex.rxjava3.core.r_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class PhoneCallStateObservable
{

    private final Context context;
    private final SettingsRepository permissionChecker;
    private CallStateMonitor monitor;
    private final Executor executor;

    public PhoneCallStateObservable(Context context, SettingsRepository preferences, ExecutorService executor)
    {
        this.context = context;
        this.permissionChecker = preferences;
        this.executor = executor;
    }

    private o_2 observeCallState()
    {
        return o_2.l(emitter -> listenForState(emitter));
    }

    private static void emitCallState(p_2 emitter, int callState)
    {
        // Only CALL_STATE_IDLE emits true. Ringing and off-hook both emit false.
        if (callState == TelephonyManager.CALL_STATE_IDLE) emitter.onNext(Boolean.TRUE);
        else emitter.onNext(Boolean.FALSE);
    }

    private void listenForState(p_2 emitter)
    {
        startMonitoring(state -> {
            emitCallState(emitter, state);
        });
    }

    private r_2 observeIfGranted(Boolean enableNotifications)
    {
        // With notifications off, o_2.C() is returned in place of the call-state stream, and no
        // monitor is started.
        if (enableNotifications)
        {
            return ensurePermission().d(observeCallState());
        }
        return o_2.C();
    }

    private void checkPhoneStatePermission()
    {
        // Throws SecurityException when READ_PHONE_STATE is not granted.
        boolean granted = androidx.core.content.a_2.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
        if (!granted)
        {
            throw new SecurityException("Missing permission: " + Manifest.permission.READ_PHONE_STATE);
        }
    }

    private io.reactivex.rxjava3.core.a_2 ensurePermission()
    {
        // The check is wrapped in a lambda, so it runs when a_2.p invokes it, not when
        // ensurePermission is called.
        return io.reactivex.rxjava3.core.a_2.p(() -> checkPhoneStatePermission());
    }

    private void startMonitoring(CallStateCallback callback)
    {
        // TelephonyCallback exists from Android 12 (S). Older versions use the legacy listener on
        // its own thread, and executor goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) monitor = new ModernCallStateMonitor(context, executor, callback);
        else monitor = new LegacyCallStateMonitor(context, callback);
        monitor.start();
    }

    private void stopMonitoring()
    {
        // The null check and reset make repeated calls no-ops. stop runs before onDestroy so the
        // legacy thread still handles the detach.
        if (monitor != null)
        {
            monitor.stop();
            monitor.onDestroy();
            monitor = null;
        }
    }

    public o_2 observe()
    {
        return permissionChecker.getNotificationsEnabled()
                .s(granted -> observeIfGranted(granted))
                .u(() -> stopMonitoring());
    }
}
