/*
 * Wraps the DAO's observeAllByUserId result in TrainingZoneListLiveData together with the
 * executor, giving a LiveData for the id the query was built with.
 */
package app.workout.db;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.data.dataSource.local.utils.TrainingZoneListLiveData;

public class WorkoutLiveQuery {

    private final String workoutId;

    private final Executor executor;

    private final BrimeRiaLocalDatabase database;

    /**
     * The constructor is package-private, so instances come from this package, as through
     * LiveWorkoutQueries.observeByUserId; nothing is null-checked.
     */
    WorkoutLiveQuery(BrimeRiaLocalDatabase database, Executor executor, String workoutId) {
        this.database = database;
        this.executor = executor;
        this.workoutId = workoutId;
    }

    LiveData getLiveData() {
        return new TrainingZoneListLiveData(
                executor,
                database.getWorkoutDao().observeAllByUserId(workoutId));
    }
}
