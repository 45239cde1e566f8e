/*
 * Declares cadence record access: batch delete, single insert and a deferred lookup by workout id.
 */
package app.training.dao;

import records.CadenceRecord;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface CadenceDao {
    int deleteList(List<CadenceRecord> cadenceRecords);

    long insert(CadenceRecord cadenceRecord);

    Maybe<List<CadenceRecord>> findByWorkoutId(String workoutId);
}
