package app.training.dao;

import androidx.lifecycle.LiveData;

import records.GpsRecord;

import io.reactivex.rxjava3.core.j_2;

import java.util.List;

/**
 * Both observe methods run the same workoutId query and differ only in return type.
 */
public interface GpsDao {
    j_2<List<GpsRecord>> observeByWorkoutId(String workoutId);

    LiveData<List<GpsRecord>> observeLiveByWorkoutId(String workoutId);

    long insert(GpsRecord gpsRecord);

    int delete(List<GpsRecord> list);
}
