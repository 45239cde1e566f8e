/*
 * Hands out LiveData streams, one keyed by workout id for GPS data and one keyed by user id for
 * workouts, sharing one database and executor.
 */
package app.workout.db;

import androidx.lifecycle.LiveData;

import java.util.concurrent.ExecutorService;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;

public class LiveWorkoutQueries {

    private final ExecutorService executor;

    private final BrimeRiaLocalDatabase database;

    public LiveWorkoutQueries(BrimeRiaLocalDatabase database, ExecutorService executor) {
        // Unlike the query classes, neither argument is null-checked here.
        this.database = database;
        this.executor = executor;
    }

    public LiveData observeByWorkoutId(String workoutId) {
        // Each call builds a new query object and a new LiveData.
        return new GpsDataLiveQuery(database, executor, workoutId).getLiveData();
    }

    public LiveData observeByUserId(String userId) {
        return new WorkoutLiveQuery(database, executor, userId).getLiveData();
    }
}
