/*
 * Declares training record access: single delete, single insert and a deferred lookup of one
 * record by workout id.
 */
package app.training.dao;

import records.TrainingRecord;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface WorkoutSampleDao {
    int delete(TrainingRecord trainingRecord);

    long insert(TrainingRecord trainingRecord);

    Maybe<TrainingRecord> findByWorkoutId(String workoutId);
}
