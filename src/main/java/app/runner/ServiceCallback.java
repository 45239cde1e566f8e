package app.runner;

import org.brimeria.core.services.runner.RunnerService;

/**
 * Callback interface that receives the RunnerService instance.
 */
public interface ServiceCallback {

	/**
	 * A single-method interface, so a lambda or method reference can implement it.
	 */
	void onServiceReady(RunnerService service);
}
