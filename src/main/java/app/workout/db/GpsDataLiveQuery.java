/*
 * Builds a LiveData list of GPS data for one workout by wrapping the DAO's live query in
 * WorkoutBestListLiveData together with the executor.
 */
package app.workout.db;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.data.dataSource.local.utils.WorkoutBestListLiveData;

/**
 * Package-private, built by LiveWorkoutQueries. None of the arguments is null-checked.
 */
class GpsDataLiveQuery {

    private final String workoutId;

    private final Executor executor;

    private final BrimeRiaLocalDatabase database;

    GpsDataLiveQuery(BrimeRiaLocalDatabase database, Executor executor, String workoutId) {
        this.database = database;
        this.executor = executor;
        this.workoutId = workoutId;
    }

    LiveData getLiveData() {
        // Each call returns a separate LiveData backed by a fresh DAO query.
        return new WorkoutBestListLiveData(
                executor,
                database.getGpsDataDao().findLiveByWorkoutId(workoutId));
    }
}
