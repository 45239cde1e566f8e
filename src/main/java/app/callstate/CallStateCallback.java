/*
 * Receives a raw telephony call-state integer from whichever monitor is running.
 */
package app.callstate;

public interface CallStateCallback
{
    public void onCallState(int callState);
}
