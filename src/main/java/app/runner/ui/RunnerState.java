/*
 * Mutable snapshot of a run's UI state: status, phase, screen, speed level, distance, elapsed
 * time, training, pause flag and a bottom offset. The copy constructor copies all ten fields.
 * RunnerFragment reads offset to pad the map and lift its buttons, and reads phase to show or hide
 * the HR button.
 */
package app.runner.ui;

import org.brimeria.core.domain.model.userPlan.UserTraining;

import app.runner.RunnerStatus;

public class RunnerState {
	/**
	 * Defaults are NOT_STARTED, zeros, false, and a null screen and training until set.
	 */
	private RunnerStatus status = RunnerStatus.NOT_STARTED;
	private int phase = 0;
	private boolean active = false;
	private RunnerScreen screen = null;
	private int speedLevel = 0;
	private int distance = 0;
	private int elapsedTime = 0;
	private UserTraining userTraining = null;
	/**
	 * Applied as bottom map padding and as negative button translation in RunnerFragment; for
	 * example, 300 moves both by 300 px.
	 */
	private int offset = 0;
	private boolean paused = false;

	public RunnerState() {
	}

	public RunnerState(RunnerState state) {
		// Field-by-field copy; userTraining is shared by reference, so changes inside it show in
		// both states.
		this.status = state.status;
		this.phase = state.phase;
		this.active = state.active;
		this.screen = state.screen;
		this.speedLevel = state.speedLevel;
		this.distance = state.distance;
		this.offset = state.offset;
		this.elapsedTime = state.elapsedTime;
		this.userTraining = state.userTraining;
		this.paused = state.paused;
	}

	public int getDistance() {
		return distance;
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public int getOffset() {
		return offset;
	}

	public int getSpeedLevel() {
		return speedLevel;
	}

	public RunnerScreen getScreen() {
		return screen;
	}

	public UserTraining getUserTraining() {
		return userTraining;
	}

	public int getPhase() {
		return phase;
	}

	public RunnerStatus getStatus() {
		return status;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isActive() {
		return active;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setElapsedTime(int elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setSpeedLevel(int speedLevel) {
		this.speedLevel = speedLevel;
	}

	public void setScreen(RunnerScreen screen) {
		this.screen = screen;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setUserTraining(UserTraining userTraining) {
		this.userTraining = userTraining;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public void setStatus(RunnerStatus status) {
		this.status = status;
	}
}
