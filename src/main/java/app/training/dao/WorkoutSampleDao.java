package app.training.dao;

import records.TrainingRecord;

import io.reactivex.rxjava3.core.j_2;

import java.util.List;

public interface WorkoutSampleDao {
    /**
     * Delete takes one record here, unlike the list-taking deletes of the other DAOs.
     */
    int delete(TrainingRecord trainingRecord);

    long insert(TrainingRecord trainingRecord);

    j_2<List<TrainingRecord>> observeByWorkoutId(String workoutId);
}
