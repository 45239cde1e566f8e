/*
 * Listens for call-state changes through TelephonyCallback and forwards each state to a
 * CallStateCallback. The object is both the registered callback and the monitor. start registers
 * this instance with the supplied executor, which then runs onCallStateChanged, and stop
 * unregisters the same instance.
 */
package app.callstate;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import java.util.concurrent.Executor;

public class ModernCallStateMonitor extends TelephonyCallback implements TelephonyCallback.CallStateListener, CallStateMonitor
{

    private final Context context;
    private final Executor executor;
    private final CallStateCallback callback;

    public ModernCallStateMonitor(Context context, Executor executor, CallStateCallback callback)
    {
        this.context = context;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void start()
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.registerTelephonyCallback(executor, this);
    }

    @Override
    public void stop()
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.unregisterTelephonyCallback(this);
    }

    /**
     * No thread or other resource is owned here, so there is nothing to release.
     */
    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onCallStateChanged(int state)
    {
        callback.onCallState(state);
    }
}
