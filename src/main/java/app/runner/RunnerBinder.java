/*
 * Binder returned to bound clients that carries a RunnerService. RunnerServiceController casts the
 * IBinder to this type in onServiceConnected and passes getService's result to its listener;
 * setService can swap the reference afterwards.
 */
package app.runner;

import android.os.Binder;

import org.brimeria.core.services.runner.RunnerService;

public class RunnerBinder extends Binder
{
	private RunnerService service;
	public RunnerBinder(RunnerService service) { this.service = service; }
	public RunnerService getService() {
		return service;
	}
	public void setService(RunnerService mService) { this.service = mService; }
}
