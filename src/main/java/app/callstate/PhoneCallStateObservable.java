/*
 * Turns phone call state into an RxJava Observable of Boolean: true when the phone is idle, false
 * otherwise. observe reads the notifications setting. When it is enabled, observe checks
 * READ_PHONE_STATE and then subscribes to a stream whose subscription starts a monitor chosen by
 * SDK level; disposing that subscription stops and destroys the monitor. The monitor field is only
 * a hand-off slot: startMonitoring fills it under the lock, and listenForState moves it into a
 * local, so each subscription owns its own monitor.
 */
package app.callstate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.settings.SettingsRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;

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

    private Observable observeCallState()
    {
        return Observable.create(emitter -> listenForState(emitter));
    }

    private static void emitCallState(ObservableEmitter emitter, int callState)
    {
        // Any state other than CALL_STATE_IDLE, such as ringing or off-hook, maps to false.
        if (callState == TelephonyManager.CALL_STATE_IDLE) emitter.onNext(Boolean.TRUE);
        else emitter.onNext(Boolean.FALSE);
    }

    private void listenForState(ObservableEmitter emitter)
    {
        CallStateMonitor started;
        synchronized (this)
        {
            startMonitoring(state -> {
                emitCallState(emitter, state);
            });
            // Capturing the monitor in a local and nulling the field ties the cancellable to this
            // subscription's monitor, even if a later subscription runs startMonitoring.
            started = monitor;
            monitor = null;
        }
        emitter.setCancellable(() -> {
            started.stop();
            started.onDestroy();
        });
    }

    private ObservableSource observeIfGranted(Boolean enableNotifications)
    {
        // With notifications off, Observable.empty() is returned in place of the call-state stream, and no
        // monitor is started.
        if (enableNotifications)
        {
            return ensurePermission().andThen(observeCallState());
        }
        return Observable.empty();
    }

    private void checkPhoneStatePermission()
    {
        boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
        if (!granted)
        {
            // This is thrown inside Completable.fromAction, so it reaches subscribers as an
            // onError signal instead of escaping observe.
            throw new SecurityException("Missing permission: " + Manifest.permission.READ_PHONE_STATE);
        }
    }

    private Completable ensurePermission()
    {
        // The check is wrapped in a lambda, so it runs when Completable.fromAction invokes it, not when
        // ensurePermission is called.
        return Completable.fromAction(() -> checkPhoneStatePermission());
    }

    private void startMonitoring(CallStateCallback callback)
    {
        // Android 12 (S) and later use TelephonyCallback with the injected executor; older
        // versions use the HandlerThread-based monitor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) monitor = new ModernCallStateMonitor(context, executor, callback);
        else monitor = new LegacyCallStateMonitor(context, callback);
        monitor.start();
    }

    private synchronized void stopMonitoring()
    {
        if (monitor != null)
        {
            monitor.stop();
            monitor.onDestroy();
            monitor = null;
        }
    }

    public Observable observe()
    {
        // doFinally runs on completion, error or disposal of the whole chain, including the empty
        // stream returned when notifications are off.
        return permissionChecker.getNotificationsEnabled()
                .flatMapObservable(granted -> observeIfGranted(granted))
                .doFinally(() -> stopMonitoring());
    }
}
