/*
 * Deletes a workout together with its GPS, heart-rate and cadence samples and an optional training
 * entry, as one Completable. Subscribing runs deleteAll through the database's runInTransaction.
 * The workout is validated first. Then the workout row, the three sample lists and the training
 * entry are deleted in that order. Each step compares the row count the DAO reports with what it
 * asked to delete, and a mismatch throws DatabaseException, which ends the Completable with that
 * error.
 */
package app.workout.db;

import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.FAILED_PRECONDITION;
import static org.brimeria.core.common.exceptions.db.DatabaseException.ErrorCode.INVALID_ARGUMENT;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;

import records.CadenceRecord;
import records.GpsRecord;
import records.HrRecord;
import records.TrainingRecord;
import records.WorkoutRecord;

public class DeleteWorkout {

    /**
     * Only workout is required; each list and userTraining may be null, and a null one is skipped.
     */
    private final Workout workout;
    private final List<GpsData> gpsDataList;
    private final List<HrData> hrDataList;
    private final List<CadenceData> cadenceDataList;
    private final UserTraining userTraining;

    private final BrimeRiaLocalDatabase database;

    public DeleteWorkout(BrimeRiaLocalDatabase database, Workout workout, List<GpsData> gpsDataList,
                         List<HrData> hrDataList, List<CadenceData> cadenceDataList,
                         UserTraining userTraining) {

        Objects.requireNonNull(database);

        this.database = database;
        this.workout = workout;
        this.gpsDataList = gpsDataList;
        this.hrDataList = hrDataList;
        this.cadenceDataList = cadenceDataList;
        this.userTraining = userTraining;
    }

    public Completable toCompletable() {
        // Completable.create defers the work: nothing is deleted until subscription, and each new
        // subscription runs the whole deletion again.
        return Completable.create(this::subscribeDelete);
    }

    private void subscribeDelete(CompletableEmitter emitter) {
        try {
            // Any exception from runInTransaction, including a DatabaseException thrown by a step,
            // is caught below and delivered through onError instead of escaping subscribe.
            database.runInTransaction(this::deleteAll);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private Boolean deleteAll() throws DatabaseException {
        // Validation runs before any DAO call, so a null workout or an empty id fails with nothing
        // deleted; the returned true is ignored by subscribeDelete.
        validateWorkout();
        deleteWorkout();
        deleteGpsData();
        deleteHrData();
        deleteCadenceData();
        deleteUserTraining();
        return true;
    }

    private void validateWorkout() throws DatabaseException {

        if (workout == null)
            throw new DatabaseException(INVALID_ARGUMENT, "Workout is null");

        // TextUtils.isEmpty treats both null and the empty string as missing, so either fails with
        // INVALID_ARGUMENT.
        if (TextUtils.isEmpty(workout.getWorkoutId()))
            throw new DatabaseException(INVALID_ARGUMENT, "Workout.workoutId is null");
    }

    private void deleteWorkout() throws DatabaseException {

        int deletedCount = database.getWorkoutDao().delete(WorkoutRecord.fromWorkout(workout));

        // Exactly one workout row must go; any other count, such as 0, throws and stops the sample
        // and training deletions that follow.
        if (deletedCount != 1)
            throw new DatabaseException(FAILED_PRECONDITION, "Tried to delete " + deletedCount +
                    " workout entries");
    }

    private void deleteGpsData() throws DatabaseException {
        if (gpsDataList == null)
            return;

        // An empty list still reaches deleteList and passes the check, because 0 deleted equals 0
        // requested.
        List<GpsRecord> gpsDataArray = new ArrayList<>();

        for (GpsData gpsData : gpsDataList)
            gpsDataArray.add(GpsRecord.fromData(gpsData));

        int deletedCount = database.getGpsDataDao().deleteList(gpsDataArray);

        // For example, 3 records requested with 2 reported deleted throws FAILED_PRECONDITION with
        // the message "Tried to delete 2 GpsData entries of 3 requested".
        if (deletedCount != gpsDataArray.size())
            throw new DatabaseException(FAILED_PRECONDITION, "Tried to delete " + deletedCount +
                    " GpsData entries of " + gpsDataArray.size() + " requested");
    }

    private void deleteHrData() throws DatabaseException {
        if (hrDataList == null)
            return;

        List<HrRecord> hrDataArray = new ArrayList<>();

        for (HrData hrData : hrDataList)
            hrDataArray.add(HrRecord.fromData(hrData));

        int deletedCount = database.getHrDataDao().deleteList(hrDataArray);

        // Same rule as the GPS step: the deleted count must equal the number of records built from
        // hrDataList.
        if (deletedCount != hrDataArray.size())
            throw new DatabaseException(FAILED_PRECONDITION, "Tried to delete " + deletedCount +
                    " HrData entries of " + hrDataArray.size() + " requested");
    }

    private void deleteCadenceData() throws DatabaseException {
        if (cadenceDataList == null)
            return;

        List<CadenceRecord> cadenceDataArray = new ArrayList<>();

        for (CadenceData cadenceData : cadenceDataList)
            cadenceDataArray.add(CadenceRecord.fromData(cadenceData));

        int deletedCount = database.getCadenceDataDao().deleteList(cadenceDataArray);

        // Cadence rows follow the same count check as GPS and heart-rate rows.
        if (deletedCount != cadenceDataArray.size())
            throw new DatabaseException(FAILED_PRECONDITION, "Tried to delete " + deletedCount +
                    " CadenceData entries of " + cadenceDataArray.size() + " requested");
    }

    private void deleteUserTraining() throws DatabaseException {
        if (userTraining == null)
            return;

        TrainingRecord trainingRecord = TrainingRecord.fromTraining(userTraining);
        int deletedCount = database.getUserTrainingDao().delete(trainingRecord);

        // A single training entry must be removed; any other count fails the whole deletion.
        if (deletedCount != 1)
            throw new DatabaseException(FAILED_PRECONDITION, "Tried to delete " + deletedCount +
                    " userTraining entries");
    }
}
