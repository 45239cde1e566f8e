package app.training.dao;

import androidx.lifecycle.LiveData;

import records.WorkoutRecord;

import io.reactivex.rxjava3.core.j_2;
import io.reactivex.rxjava3.core.o_2;

import java.util.List;

/**
 * The implementation binds a null argument as SQL NULL, so a null id or userId matches no row.
 */
public interface WorkoutDao {
  LiveData<List<WorkoutRecord>> observeAllByUserId(String userId);

  long insert(WorkoutRecord lap);

  int update(WorkoutRecord workoutRecord);

  o_2 findMaybeByUserAndWorkout(String userId, String workoutId);

  j_2 findFlowableByUserAndWorkout(String userId, String workoutId);

  int delete(WorkoutRecord workout);
}
