/*
 * Declares GPS record access: a deferred and an observable lookup by workout id, single insert and
 * batch delete.
 */
package app.training.dao;

import androidx.lifecycle.LiveData;

import records.GpsRecord;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public interface GpsDao {
    Maybe<List<GpsRecord>> findByWorkoutId(String workoutId);

    LiveData<List<GpsRecord>> findLiveByWorkoutId(String workoutId);

    long insert(GpsRecord gpsRecord);

    int deleteList(List<GpsRecord> list);
}
