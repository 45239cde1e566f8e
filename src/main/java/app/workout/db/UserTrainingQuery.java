/*
 * Loads the training entry linked to one workout id and maps it to a UserTraining model. A
 * deferred Completable checks the id first. Only when that completes does andThen subscribe to the
 * DAO's Maybe, whose record is then converted.
 */
package app.workout.db;

import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.INVALID_ARGUMENT;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.userPlan.UserTraining;

import records.TrainingRecord;

public class UserTrainingQuery {

    private final String workoutId;

    private final BrimeRiaLocalDatabase database;

    public UserTrainingQuery(BrimeRiaLocalDatabase database, String workoutId) {

        Objects.requireNonNull(database);

        this.database = database;
        this.workoutId = workoutId;
    }

    public Maybe<UserTraining> loadUserTraining() {
        // findByWorkoutId is called while the chain is built, even with a null id; validation only
        // prevents subscribing to it. If the DAO Maybe completes empty, map is skipped.
        return validation()
                .andThen(database.getUserTrainingDao().findByWorkoutId(workoutId))
                .map(TrainingRecord::toTraining);
    }

    private Completable validation() {
        return Completable.create(this::validateWorkoutId);
    }

    private void validateWorkoutId(CompletableEmitter emitter) {
        if (workoutId == null)
            emitter.onError(new DatabaseException(INVALID_ARGUMENT, "WorkoutId is null"));
        else
            emitter.onComplete();
    }
}
