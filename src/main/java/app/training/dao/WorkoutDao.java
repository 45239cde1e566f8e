/*
 * Contract for storing and reading workouts per user: a live list per user, single-record writes,
 * and one-shot or continuing lookups by user and workout id.
 */
package app.training.dao;

import androidx.lifecycle.LiveData;

import records.WorkoutRecord;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface WorkoutDao {
  LiveData<List<WorkoutRecord>> observeAllByUserId(String userId);

  long insert(WorkoutRecord lap);

  int update(WorkoutRecord workoutRecord);

  Observable<WorkoutRecord> findFlow(String userId, String workoutId);

  Maybe<WorkoutRecord> find(String userId, String workoutId);

  int delete(WorkoutRecord workout);
}
