/*
 * Loads one workout for a user as a Maybe and maps the stored record to a Workout model. A
 * deferred Completable checks the user id, then the workout id. Only on success does andThen
 * subscribe to the DAO's find.
 */
package app.workout.db;

import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.INVALID_ARGUMENT;
import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.UNAUTHENTICATED;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.workout.Workout;

import records.WorkoutRecord;

public class WorkoutQuery {

    private final String workoutId;
    private final String userId;

    private final BrimeRiaLocalDatabase database;

    public WorkoutQuery(BrimeRiaLocalDatabase database, String userId, String workoutId) {

        Objects.requireNonNull(database);

        this.database = database;
        this.userId = userId;
        this.workoutId = workoutId;
    }

    public Maybe<Workout> loadWorkout() {
        // find is invoked while the chain is built regardless of validation; an empty DAO Maybe
        // skips the map and completes empty.
        return validation()
                .andThen(database.getWorkoutDao().find(userId, workoutId))
                .map(WorkoutRecord::toWorkout);
    }

    private Completable validation() {
        return Completable.create(this::validateIds);
    }

    private void validateIds(CompletableEmitter emitter) {
        // A null userId yields UNAUTHENTICATED even if workoutId is also null; only a signed-in
        // user with a null workoutId gets INVALID_ARGUMENT.
        if (userId == null)
            emitter.onError(new DatabaseException(UNAUTHENTICATED, "User not signed in"));
        else if (workoutId == null)
            emitter.onError(new DatabaseException(INVALID_ARGUMENT, "WorkoutId is null"));
        else emitter.onComplete();
    }
}
