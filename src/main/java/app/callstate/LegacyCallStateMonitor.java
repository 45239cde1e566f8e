/*
 * Listens for call-state changes through the older TelephonyManager.listen API and forwards each
 * state to a CallStateCallback. The constructor starts a dedicated HandlerThread. start and stop
 * post the attach and detach steps onto that thread, so the PhoneStateListener is constructed and
 * registered there rather than on the caller's thread. onDestroy quits the thread safely, which
 * lets already-queued attach or detach steps finish first.
 */
package app.callstate;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class LegacyCallStateMonitor implements CallStateMonitor
{

    private final Context context;
    private final CallStateCallback callback;
    private LegacyCallStateListener listener;
    private final HandlerThread thread;
    private final Handler handler;

    public LegacyCallStateMonitor(Context context, CallStateCallback callback)
    {
        this.context = context;
        this.callback = callback;
        this.thread = new HandlerThread("PhoneCallStateListenerApi1");
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    private void attachListener()
    {
        listener = new LegacyCallStateListener(callback);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void detachListener()
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        // Clearing the field means the next attach creates a fresh listener instead of reusing the
        // old one.
        listener = null;
    }

    @Override
    public void stop()
    {
        handler.post(() -> detachListener());
    }

    @Override
    public void start()
    {
        handler.post(() -> attachListener());
    }

    @Override
    public void onDestroy()
    {
        thread.quitSafely();
    }

    /**
     * Adapter that drops the incoming number and forwards only the state.
     */
    public static class LegacyCallStateListener extends PhoneStateListener
    {
        private final CallStateCallback callback;

        public LegacyCallStateListener(CallStateCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            callback.onCallState(state);
        }
    }
}
