/*
 * Declares heart-rate record access: batch delete, deferred lookup by workout id, and single
 * insert.
 */
package app.training.dao;

import records.HrRecord;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface HrDao {
    int deleteList(List<HrRecord> list);

    Maybe<List<HrRecord>> findByWorkoutId(String workoutId);

    long insert(HrRecord hrRecord);
}
