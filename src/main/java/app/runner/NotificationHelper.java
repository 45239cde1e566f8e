/*
 * Provides a static init hook whose body is empty; RunnerNotifier calls it while setting up its
 * notification channel.
 */
package app.runner;

public abstract class NotificationHelper
{

	public static void init()
	{}

}
