package app.training.dao;

import records.CadenceRecord;

import io.reactivex.rxjava3.core.j_2;

import java.util.List;

/**
 * Reads return rows for one workoutId, ordered by ts ascending.
 */
public interface CadenceDao {
    int delete(List<CadenceRecord> cadenceRecords);

    long insert(CadenceRecord cadenceRecord);

    j_2<List<CadenceRecord>> observeByWorkoutId(String workoutId);
}
