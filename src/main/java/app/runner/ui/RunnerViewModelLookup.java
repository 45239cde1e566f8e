package app.runner.ui;

import hiltnames.NameResolver;

import hiltkeys.ClassNameSource;

public abstract class RunnerViewModelLookup implements ClassNameSource {
	/**
	 * Passes the view model class name through NameResolver and casts the result to String.
	 */
	public static String getName() {
		return (String) NameResolver.resolve(RunnerViewModelName.getName());
	}
}
