package app.runner.ui;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public abstract class RunnerViewModelLookup implements Factory<String> {
	/**
	 * Passes the view model class name through Preconditions.checkNotNullFromProvides and casts the result to String.
	 */
	public static String getName() {
		return (String) Preconditions.checkNotNullFromProvides(RunnerViewModelName.getName());
	}
}
