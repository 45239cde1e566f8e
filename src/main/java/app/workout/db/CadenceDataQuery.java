/*
 * Loads the cadence samples stored for one workout and turns each CadenceRecord into a CadenceData
 * model. The DAO's Maybe feeds toCadenceModels through flatMap, so nothing is read until the
 * returned Maybe is subscribed.
 */
package app.workout.db;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase;
import org.brimeria.core.domain.model.workout.CadenceData;

import records.CadenceRecord;

public class CadenceDataQuery {

    private final String workoutId;

    private final BrimeRiaLocalDatabase database;

    public CadenceDataQuery(BrimeRiaLocalDatabase database, String workoutId) {

        // Only the database is required; a null workoutId is handed to the DAO unchecked.
        Objects.requireNonNull(database);

        this.database = database;
        this.workoutId = workoutId;
    }

    public Maybe<List<CadenceData>> loadCadenceData() {
        // If the DAO's Maybe completes empty, flatMap never runs and the result completes empty
        // too; a list of three records becomes three models in the same order.
        return database.getCadenceDataDao().findByWorkoutId(workoutId)
                .flatMap(CadenceDataQuery::toCadenceModels);
    }

    // An empty result completes without emitting a list
    private static MaybeSource<List<CadenceData>> toCadenceModels(List<CadenceRecord> cadenceDataList) {
        if (cadenceDataList == null || cadenceDataList.isEmpty())
            return Maybe.empty();

        List<CadenceData> localDataList = new ArrayList<>();

        for (CadenceRecord cadenceData : cadenceDataList)
            localDataList.add(CadenceRecord.toData(cadenceData));

        return Maybe.just(localDataList);
    }
}
