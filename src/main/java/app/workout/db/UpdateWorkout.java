/*
 * Updates an existing workout row and adds at most one new GPS, heart-rate and cadence sample to
 * it, as a Completable. Subscribing runs updateAll through runInTransaction. The workout is
 * validated and its row updated. Then each non-null sample is stamped with the workout id and
 * inserted. Any DatabaseException from a step ends the Completable with that error.
 */
package app.workout.db;

import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.FAILED_PRECONDITION;
import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.INVALID_ARGUMENT;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;

import records.CadenceRecord;
import records.GpsRecord;
import records.HrRecord;
import records.WorkoutRecord;

public class UpdateWorkout {

    private final Workout workout;
    /**
     * Single samples, each optional; a null one skips its insert.
     */
    private final GpsData gpsData;
    private final HrData hrData;
    private final CadenceData cadenceData;

    private final BrimeRiaLocalDatabase database;

    public UpdateWorkout(BrimeRiaLocalDatabase database, Workout workout, GpsData gpsData,
                         HrData hrData, CadenceData cadenceData) {

        Objects.requireNonNull(database);

        this.database = database;
        this.workout = workout;
        this.gpsData = gpsData;
        this.hrData = hrData;
        this.cadenceData = cadenceData;
    }

    public Completable toCompletable() {
        // The work is deferred until subscription; resubscribing runs the update and all the
        // inserts again.
        return Completable.create(this::subscribeUpdate);
    }

    private void subscribeUpdate(CompletableEmitter emitter) {
        try {
            database.runInTransaction(this::updateAll);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private Boolean updateAll() throws DatabaseException {
        // The id returned by validation is reused for every sample, so all three inserts carry the
        // id of the row just updated.
        String workoutId = validateWorkout();
        updateWorkout();
        insertGpsData(workoutId);
        insertHrData(workoutId);
        insertCadenceData(workoutId);
        return true;
    }

    private String validateWorkout() throws DatabaseException {

        if (workout == null)
            throw new DatabaseException(INVALID_ARGUMENT, "Workout is null");

        // TextUtils.isEmpty rejects both a null and an empty id.
        if (TextUtils.isEmpty(workout.getWorkoutId()))
            throw new DatabaseException(INVALID_ARGUMENT, "Workout.workoutId is null");

        if (workout.getDate() == null)
            throw new DatabaseException(INVALID_ARGUMENT, "Workout.date is null");

        return workout.getWorkoutId();
    }

    private void updateWorkout() throws DatabaseException {
        long updateCount = database.getWorkoutDao().update(WorkoutRecord.fromWorkout(workout));

        // The update must touch exactly one row; any other count, such as 0, fails before any
        // sample is inserted.
        if (updateCount != 1L)
            throw new DatabaseException(FAILED_PRECONDITION, "Tried to update " + updateCount +
                    " workout entries");
    }

    private void insertGpsData(String workoutId) throws DatabaseException {
        if (gpsData == null)
            return;

        GpsRecord gpsRecord = GpsRecord.fromData(gpsData);
        // The id is set after conversion, so it replaces whatever fromData put in that field; GPS
        // records take it through setName.
        gpsRecord.setName(workoutId);

        long recordId = database.getGpsDataDao().insert(gpsRecord);

        // A row id of 0 counts as a failed insert and aborts the update.
        if (recordId == 0L)
            throw new DatabaseException(FAILED_PRECONDITION, "Unable to insert gpsData entity");
    }

    private void insertHrData(String workoutId) throws DatabaseException {
        if (hrData == null)
            return;

        HrRecord hrRecord = HrRecord.fromData(hrData);
        // Heart-rate records take the workout id through setLabel before the insert.
        hrRecord.setLabel(workoutId);

        long recordId = database.getHrDataDao().insert(hrRecord);

        if (recordId == 0L)
            throw new DatabaseException(FAILED_PRECONDITION, "Unable to insert hrData entity");
    }

    private void insertCadenceData(String workoutId) throws DatabaseException {
        if (cadenceData == null)
            return;

        CadenceRecord cadenceRecord = CadenceRecord.fromData(cadenceData);
        // Cadence records also take the workout id through setLabel, and a 0 row id below aborts
        // the update.
        cadenceRecord.setLabel(workoutId);

        long recordId = database.getCadenceDataDao().insert(cadenceRecord);

        if (recordId == 0L)
            throw new DatabaseException(FAILED_PRECONDITION, "Unable to insert cadenceData entity");
    }
}
