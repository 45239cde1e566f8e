package app.workout.db;

import androidx.lifecycle.LiveData;

import java.util.concurrent.ExecutorService;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;

/**
 * Entry point for the live workout queries. Each call builds a new query and a new LiveData;
 * nothing is cached.
 */
public class WorkoutLocalSource {

    private final ExecutorService executor;

    private final BrimeRiaLocalDatabase database;

    /**
     * Neither argument is null-checked.
     */
    public WorkoutLocalSource(BrimeRiaLocalDatabase database, ExecutorService executor) {
        this.database = database;
        this.executor = executor;
    }

    public LiveData getGpsDataLive(String workoutId) {
        return new GpsDataLiveQuery(database, executor, workoutId).getLiveData();
    }

    public LiveData getWorkoutLive(String workoutId) {
        return new WorkoutLiveQuery(database, executor, workoutId).getLiveData();
    }
}
