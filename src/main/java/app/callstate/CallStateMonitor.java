/*
 * Call-state source lifecycle: start and stop listening, then onDestroy releases resources.
 */
package app.callstate;

public interface CallStateMonitor
{
    public void start();
    public void stop();
    public void onDestroy();
}
