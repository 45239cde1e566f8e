/*
 * Inserts a new workout and, for a training-mode workout, its training entry, then emits the
 * workout id. Subscribing runs performSave through runInTransaction: validation first, then the
 * workout insert, then the training insert. A DatabaseException from any step becomes the Single's
 * error.
 */
package app.workout.db;

import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.FAILED_PRECONDITION;
import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.INVALID_ARGUMENT;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

import records.TrainingRecord;
import records.WorkoutRecord;

public class SaveWorkout {

    private final Workout workout;
    private final UserTraining userTraining;

    private final BrimeRiaLocalDatabase database;

    public SaveWorkout(BrimeRiaLocalDatabase database, Workout workout,
                       UserTraining userTraining) {

        Objects.requireNonNull(database);

        this.database = database;
        this.workout = workout;
        this.userTraining = userTraining;
    }

    public Single<String> toSingle() {
        // The work is deferred until subscription, and each subscription attempts the inserts
        // again.
        return Single.create(this::saveAndEmit);
    }

    private void saveAndEmit(SingleEmitter<String> emitter) {
        try {
            // The id comes from validateWorkout, so on success the Single emits the workout's own
            // id, not a DAO row id.
            String id = database.runInTransaction(this::performSave);
            emitter.onSuccess(id);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private String performSave() throws DatabaseException {
        String id = validateWorkout();
        insertWorkout();
        insertUserTraining();
        return id;
    }

    /**
     * Checks run in order and the first failure wins: null workout, empty id, null date, then the
     * pairing of mode and training.
     */
    private String validateWorkout() throws DatabaseException {

        if (workout == null)
            throw new DatabaseException(INVALID_ARGUMENT, "Workout is null");

        if (TextUtils.isEmpty(workout.getWorkoutId()))
            throw new DatabaseException(INVALID_ARGUMENT, "Workout.workoutId is null");

        if (workout.getDate() == null)
            throw new DatabaseException(INVALID_ARGUMENT, "Workout.date is null");

        // Mode 1 is the training mode
        if (workout.getMode() == 1 && userTraining == null)
            throw new DatabaseException(INVALID_ARGUMENT, "UserTraining is null while " +
                    "Workout.mode is set to MODE_TRAINING");

        // The pairing is strict both ways: mode 1 with no training fails above, and any other
        // mode, such as 2, that comes with a training entry fails here.
        if (workout.getMode() != 1 && userTraining != null)
            throw new DatabaseException(INVALID_ARGUMENT, "Provided UserTraining while " +
                    "Workout.mode is not MODE_TRAINING");

        return workout.getWorkoutId();
    }

    private void insertWorkout() throws DatabaseException {
        long recordId = database.getWorkoutDao().insert(WorkoutRecord.fromWorkout(workout));

        // A row id of 0 is treated as a failed insert and aborts the save with
        // FAILED_PRECONDITION.
        if (recordId == 0L)
            throw new DatabaseException(FAILED_PRECONDITION, "Unable to insert workout entity");
    }

    private void insertUserTraining() throws DatabaseException {
        // Past validation, a non-null userTraining can only come with mode 1.
        if (userTraining == null)
            return;

        long recordId = database.getUserTrainingDao().insert(TrainingRecord.fromTraining(userTraining));

        if (recordId == 0L)
            throw new DatabaseException(FAILED_PRECONDITION, "Unable to insert userTraining entity");
    }
}
