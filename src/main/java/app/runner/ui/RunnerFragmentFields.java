/*
 * Static setters for RunnerFragment's package-visible gpsController and executor; both must be set
 * before its observers and button taps use them.
 */
package app.runner.ui;

import java.util.concurrent.ExecutorService;

import permission.state.PermissionStateSource;

public abstract class RunnerFragmentFields {
	public static void setGpsController(RunnerFragment fragment, PermissionStateSource source) {
		fragment.gpsController = source;
	}

	public static void setExecutor(RunnerFragment fragment, ExecutorService executor) {
		fragment.executor = executor;
	}
}
