/*
 * Screens a RunnerState can hold; RunnerStatePredicate matches them by ordinal.
 */
package app.runner.ui;

public enum RunnerScreen {
	RUN_SELECTOR,
	CONTROL_GAUGES,
	MUSIC_PLAYER
}
