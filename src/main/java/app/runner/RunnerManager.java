/*
 * Contract for running one workout session: it takes the start or recovery intent, exposes the
 * session's streams, status and workout, lets callers change the status, and is torn down through
 * onDestroy.
 */
package app.runner;

import android.content.Intent;

import org.brimeria.core.domain.model.workout.Workout;

public interface RunnerManager
{
	io.reactivex.rxjava3.core.Observable observeDistance();

	io.reactivex.rxjava3.core.Observable observeTimer();

	io.reactivex.rxjava3.core.Observable observeWorkout();

	void handleIntent(Intent i);

	void start();

	void onDestroy();

	Workout getWorkout();

	void setMusicFollowsCadence(boolean musicFollowsCadence);

	RunnerStatus getStatus();

	void setStatus(RunnerStatus status);

}
