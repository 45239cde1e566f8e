package app.runner;

/**
 * Status of the runner service.
 */
public enum RunnerStatus
{
	/**
	 * COMPLETED, CANCELLED and ERROR are terminal; RunnerManagerImpl stops the service on these.
	 */
	UNINITIALIZED, NOT_STARTED, TO_BE_STARTED, STARTED, PAUSED, COMPLETED, CANCELLED, ERROR
}
